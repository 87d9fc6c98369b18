/*
 * Debounced click listener that sends each accepted click straight to the activity's onClick,
 * which receives the clicked view.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyMotorcadeClickListener4 extends DebouncingOnClickListener {
    final MyMotorcadeActivity activity;

    MyMotorcadeClickListener4(com.zalbera.rabbit.motorcade.MyMotorcadeActivity myMotorcadeActivity) {
        activity = myMotorcadeActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
