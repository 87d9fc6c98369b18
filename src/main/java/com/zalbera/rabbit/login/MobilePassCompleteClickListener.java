/*
 * Forwards each debounced click to MobilePassActivity.onClick(view), the same handler
 * MobilePassClickListener uses.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MobilePassCompleteClickListener extends DebouncingOnClickListener {
  final MobilePassActivity activity;

  MobilePassCompleteClickListener(MobilePassActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
