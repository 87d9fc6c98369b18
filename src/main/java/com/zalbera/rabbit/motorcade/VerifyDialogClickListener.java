/*
 * Confirming the verification prompt starts BindPhoneActivity with the activity's team id, its VIP
 * flag and the value 70001.
 */
package com.zalbera.rabbit.motorcade;

import android.content.DialogInterface;

import com.zalbera.rabbit.person.BindPhoneActivity;

class VerifyDialogClickListener implements DialogInterface.OnClickListener {
    final MoreJoinCheckListener parent;

    VerifyDialogClickListener(MoreJoinCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindPhoneActivity.start(parent.activity, parent.activity.teamId, parent.activity.teamRank.isVip, 70001);
    }
}
