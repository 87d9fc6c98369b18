package com.zalbera.rabbit.login.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler that forwards second-button clicks to CommWindow.onClick, which reports 1.
 */
final class CommWindowBtn1ClickListener extends DebouncingOnClickListener {
  final CommWindow window;

  CommWindowBtn1ClickListener(CommWindow p0) {
    super();
    window = p0;
  }

  @Override public void doClick(
    View p0
  ) {
    window.onClick(p0);
  }
}
