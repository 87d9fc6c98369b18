/*
 * Hands the clicked view to the detail activity's OnClick. The DebouncingOnClickListener base
 * calls doClick only for clicks it does not drop.
 */
package com.zalbera.rabbit.person.motoactive;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class DetailMoreClickListener extends DebouncingOnClickListener {
    MotoActiveDetailActivity activity;

    DetailMoreClickListener(MotoActiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.OnClick(view);
    }
}
