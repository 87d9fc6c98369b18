/*
 * Butter Knife debounced click handler that forwards the clicked view to the held
 * IntegralConvertDetialActivity's onClick, so the activity receives the exact view.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IntegralConvertDetailClickListener extends DebouncingOnClickListener {
    final IntegralConvertDetialActivity activity;

    IntegralConvertDetailClickListener(IntegralConvertDetialActivity activity) {
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onClick(view);
    }
}
