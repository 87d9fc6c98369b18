/*
 * Makes the dialog's qqEt field focusable, including in touch mode, requests focus on it and then
 * shows the soft keyboard for it.
 */
package com.zalbera.rabbit.motorcade.widget;

import com.zalbera.lib.util.AppUtils;

class ShowKeyboardRunnable implements Runnable {
  final TeamContactDialog dialog;

  ShowKeyboardRunnable(TeamContactDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    dialog.qqEt.setFocusable(true);
    dialog.qqEt.setFocusableInTouchMode(true);
    dialog.qqEt.requestFocus();
    AppUtils.showKeyboard(dialog.qqEt);
  }
}
