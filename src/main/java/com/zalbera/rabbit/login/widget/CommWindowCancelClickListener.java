package com.zalbera.rabbit.login.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler that forwards cancel clicks to CommWindow.onClick, which only dismisses.
 */
final class CommWindowCancelClickListener extends DebouncingOnClickListener {
  final CommWindow window;

  CommWindowCancelClickListener(CommWindow p0) {
    super();
    window = p0;
  }

  @Override public void doClick(
    View p0
  ) {
    window.onClick(p0);
  }
}
