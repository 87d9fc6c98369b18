/*
 * Dialog button handler that closes the dialog and hides TeamCreateActivity's loading indicator,
 * leaving the activity open and sending nothing.
 */
package com.zalbera.rabbit.motorcade;

import android.content.DialogInterface;

class TeamCreateCancelListener implements DialogInterface.OnClickListener {
    final TeamCreateActivity activity;

    TeamCreateCancelListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.dismissLoading();
    }
}
