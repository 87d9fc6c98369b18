/*
 * OK handler for the status-504 dialog: it closes the dialog, then opens team creation through the
 * checker's activity, which it reaches via the response listener's owner.
 */
package com.zalbera.rabbit.motorcade.ranking;

import android.content.DialogInterface;

import com.zalbera.rabbit.motorcade.TeamCreateActivity;

class GoCreateTeamClickListener implements DialogInterface.OnClickListener {
    final CheckTeamCreateListener owner;

    GoCreateTeamClickListener(CheckTeamCreateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.activity.openActivity(TeamCreateActivity.class);
    }
}
