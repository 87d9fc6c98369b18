/*
 * Butter Knife debounced click handler that hands the clicked view straight to the held
 * IntegralConvertDetialActivity's onClick without any checks of its own.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IntegralConvertDetailSecondClickListener extends DebouncingOnClickListener {
    final IntegralConvertDetialActivity activity;

    IntegralConvertDetailSecondClickListener(IntegralConvertDetialActivity activity) {
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onClick(view);
    }
}
