/*
 * Passes a debounced click to MyMotorcadeActivity.onClick, and taps that arrive before the
 * debounce re-enables are dropped.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MotorcadeViewClickListener extends DebouncingOnClickListener {
    final MyMotorcadeActivity activity;

    MotorcadeViewClickListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
