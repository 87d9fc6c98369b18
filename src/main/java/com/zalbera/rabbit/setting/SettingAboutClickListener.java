/*
 * Forwards a debounced click, with the clicked view, to SettingActivity.click; ButterKnife's base
 * class drops rapid repeat taps first.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingAboutClickListener extends DebouncingOnClickListener {
  final SettingActivity activity;

  SettingAboutClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View p0) {
    activity.click(p0);
  }
}
