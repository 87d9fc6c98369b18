/*
 * Debounced click handler for the bottom button. It forwards the view to RegisterActivity.onClick,
 * which opens the third-party login window for this id.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BottomButtonClickListener extends DebouncingOnClickListener {
  final RegisterActivity activity;

  BottomButtonClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
