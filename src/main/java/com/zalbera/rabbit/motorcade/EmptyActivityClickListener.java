/*
 * Passes a debounced click to MyMotorcadeEmptyActivity.onClick, and taps that arrive before the
 * debounce re-enables are dropped.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class EmptyActivityClickListener extends DebouncingOnClickListener {
    final MyMotorcadeEmptyActivity activity;

    EmptyActivityClickListener(MyMotorcadeEmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
