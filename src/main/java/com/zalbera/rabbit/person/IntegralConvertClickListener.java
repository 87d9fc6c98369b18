/*
 * Butter Knife debounced click handler that calls the held IntegralConvertActivity's no-argument
 * onClick, so the clicked view is not passed on.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IntegralConvertClickListener extends DebouncingOnClickListener {
    final IntegralConvertActivity activity;

    IntegralConvertClickListener(IntegralConvertActivity activity) {
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onClick();
    }
}
