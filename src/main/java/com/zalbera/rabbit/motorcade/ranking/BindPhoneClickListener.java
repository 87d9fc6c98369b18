/*
 * Dialog button handler that closes the dialog and then opens the phone-binding screen from the
 * checker's activity, which it reaches through the team-creation response listener's owner.
 */
package com.zalbera.rabbit.motorcade.ranking;

import android.content.DialogInterface;

import com.zalbera.rabbit.person.BindPhoneActivity;

class BindPhoneClickListener implements DialogInterface.OnClickListener {
    final CheckTeamCreateListener owner;

    BindPhoneClickListener(CheckTeamCreateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BindPhoneActivity.start(owner.owner.activity, null, 0, 70003);
    }
}
