/*
 * Forwards debounced clicks to FeedbackActivity.onClick, with ButterKnife's base class suppressing
 * rapid repeated taps.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FeedbackClickListener extends DebouncingOnClickListener {
  final FeedbackActivity activity;

  FeedbackClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View v) {
    activity.onClick(v);
  }
}
