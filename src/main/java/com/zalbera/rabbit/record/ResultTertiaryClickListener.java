package com.zalbera.rabbit.record;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Hands clicks not dropped by the Butter Knife debounce to ResultActivity.onClick, together with
 * the clicked view.
 */
final class ResultTertiaryClickListener extends DebouncingOnClickListener {
  final ResultActivity activity;

  ResultTertiaryClickListener(ResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onClick(v);
  }
}
