/*
 * Click listener for TLoginWindow; DebouncingOnClickListener drops rapid repeat clicks before
 * doClick passes the view to TLoginWindow.onClick.
 */
package com.zalbera.rabbit.login.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TLoginFirstClickListener extends DebouncingOnClickListener {
  final TLoginWindow window;

  TLoginFirstClickListener(TLoginWindow window) {
    super();
    this.window = window;
  }

  @Override public void doClick(
    View view
  ) {
    window.onClick(view);
  }
}
