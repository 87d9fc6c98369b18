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
        // Passes the team id and VIP flag on to the phone binding screen along with 70001.
        BindPhoneActivity.launch(parent.activity, parent.activity.teamId, parent.activity.user.isVip, 70001);
    }
}
