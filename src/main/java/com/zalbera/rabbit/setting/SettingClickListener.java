/*
 * Relays debounced clicks to SettingActivity.click with the same view, while ButterKnife's base
 * class filters rapid repeats.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingClickListener extends DebouncingOnClickListener {
  final SettingActivity activity;

  SettingClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View v) {
    activity.click(v);
  }
}
