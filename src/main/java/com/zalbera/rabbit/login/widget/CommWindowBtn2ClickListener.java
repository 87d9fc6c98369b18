/*
 * Click listener attached to board_common_btn_2; DebouncingOnClickListener drops rapid repeat
 * clicks before doClick passes the view to CommWindow.onClick.
 */
package com.zalbera.rabbit.login.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CommWindowBtn2ClickListener extends DebouncingOnClickListener {
  final CommWindow window;

  CommWindowBtn2ClickListener(CommWindow window) {
    super();
    this.window = window;
  }

  @Override public void doClick(
    View view
  ) {
    window.onClick(view);
  }
}
