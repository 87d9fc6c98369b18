/*
 * Sends debounced clicks to MobilePassActivity.onClick(view). The activity picks the action by the
 * view passed in.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MobilePassClickListener extends DebouncingOnClickListener {
  final MobilePassActivity activity;

  MobilePassClickListener(MobilePassActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
