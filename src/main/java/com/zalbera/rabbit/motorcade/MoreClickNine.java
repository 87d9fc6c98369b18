/*
 * Passes a debounced click to MyMotorcadeMoreActivity.onClick, which acts by view, and taps before
 * the debounce re-enables are dropped.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreClickNine extends DebouncingOnClickListener {
    final MyMotorcadeMoreActivity activity;

    MoreClickNine(MyMotorcadeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
