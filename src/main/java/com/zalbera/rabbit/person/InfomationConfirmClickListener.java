/*
 * Dialog button listener that forwards every click to the held InfomationActivity's onConfirmed,
 * ignoring both the dialog and the button index.
 */
package com.zalbera.rabbit.person;

import android.content.DialogInterface;

class InfomationConfirmClickListener implements DialogInterface.OnClickListener {

    final InfomationActivity activity;

    InfomationConfirmClickListener(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onConfirmed();
    }
}
