package com.zalbera.rabbit.login.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler that forwards clicks to TLoginWindow.onClick; second of three such handlers.
 */
final class TLoginSecondClickListener extends DebouncingOnClickListener {
  final TLoginWindow window;

  TLoginSecondClickListener(TLoginWindow p0) {
    super();
    window = p0;
  }

  @Override public void doClick(
    View p0
  ) {
    window.onClick(p0);
  }
}
