/*
 * Delivers debounced clicks to SettingActivity.click with the original view; ButterKnife's base
 * class discards rapid repeat taps beforehand.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingPushClickListener extends DebouncingOnClickListener {
  final SettingActivity activity;

  SettingPushClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
    activity.click(p0);
  }
}
