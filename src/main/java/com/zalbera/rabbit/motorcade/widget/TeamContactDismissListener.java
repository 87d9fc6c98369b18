package com.zalbera.rabbit.motorcade.widget;

import android.content.DialogInterface;

/**
 * On every dismiss, hides the keyboard after a short delay and passes the qqEt, weixinEt, qqgroupEt
 * and emailEt texts, in that order, but only when a listener is set.
 */
class TeamContactDismissListener implements DialogInterface.OnDismissListener {
  final TeamContactDialog dialog;

  TeamContactDismissListener(TeamContactDialog teamContactDialog) {
    this.dialog = teamContactDialog;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface)
  {
    dialog.hideKeyboardLater();
    if (dialog.contactListener != null)
      dialog.contactListener.onContactFilled(dialog.qqEt.getText().toString(), dialog.weixinEt.getText().toString(), dialog.qqgroupEt.getText().toString(),
          dialog.emailEt.getText().toString());
  }
}
