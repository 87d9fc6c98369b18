/*
 * Debounced click handler that passes each accepted click, together with its view, on to
 * InfomationActivity.click for handling there.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class InfoFifthClickListener extends DebouncingOnClickListener {
    final InfomationActivity activity;

    InfoFifthClickListener(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.click(view);
    }
}
