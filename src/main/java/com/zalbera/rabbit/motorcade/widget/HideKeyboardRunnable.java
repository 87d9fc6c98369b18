/*
 * Hides the soft keyboard through the dialog's context, which must be an Activity or the cast
 * fails.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.app.Activity;

import com.zalbera.lib.util.AppUtils;

class HideKeyboardRunnable implements Runnable {
  final TeamContactDialog dialog;

  HideKeyboardRunnable(TeamContactDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    AppUtils.hideKeyboard((Activity) dialog.context);
  }
}
