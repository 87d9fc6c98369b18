/*
 * Debounced click handler that filters out rapid repeat taps and forwards each accepted click to
 * CommonLoginActivity.click with the clicked view.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CommonLoginClickListener extends DebouncingOnClickListener {
  final CommonLoginActivity activity;

  CommonLoginClickListener(CommonLoginActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.click(view);
  }
}
