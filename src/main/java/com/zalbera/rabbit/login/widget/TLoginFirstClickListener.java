package com.zalbera.rabbit.login.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler that forwards clicks to TLoginWindow.onClick; first of three such handlers.
 */
final class TLoginFirstClickListener extends DebouncingOnClickListener {
  final TLoginWindow window;

  TLoginFirstClickListener(TLoginWindow p0) {
    super();
    window = p0;
  }

  @Override public void doClick(
    View p0
  ) {
    window.onClick(p0);
  }
}
