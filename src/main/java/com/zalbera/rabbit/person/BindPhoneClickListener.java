/*
 * Debounced click handler that forwards each click that passes the debounce, with its view, to
 * BindPhoneActivity.OnClick.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BindPhoneClickListener extends DebouncingOnClickListener {
    final BindPhoneActivity activity;

    BindPhoneClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.OnClick(view);
    }
}
