/*
 * Click listener attached to the cancel button; DebouncingOnClickListener drops rapid repeat
 * clicks before doClick passes the view to CommWindow.onClick, which only closes the popup.
 */
package com.zalbera.rabbit.login.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CommWindowCancelClickListener extends DebouncingOnClickListener {
  final CommWindow window;

  CommWindowCancelClickListener(CommWindow window) {
    super();
    this.window = window;
  }

  @Override public void doClick(
    View view
  ) {
    window.onClick(view);
  }
}
