/*
 * ButterKnife's debounced click base passes clicks to doClick, which forwards the clicked view to
 * the activity's onClick.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyMotorcadeClickListener extends DebouncingOnClickListener {
    final MyMotorcadeActivity activity;

    MyMotorcadeClickListener(MyMotorcadeActivity myMotorcadeActivity) {
        activity = myMotorcadeActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
