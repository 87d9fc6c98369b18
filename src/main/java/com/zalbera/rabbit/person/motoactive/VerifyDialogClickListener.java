package com.zalbera.rabbit.person.motoactive;

import android.content.DialogInterface;

import com.zalbera.rabbit.person.BindPhoneActivity;

class VerifyDialogClickListener implements DialogInterface.OnClickListener {

    PublishCheckResponseListener parent;

    VerifyDialogClickListener(PublishCheckResponseListener parent) {
        this.parent = parent;
    }

    /**
     * The button index which is not checked. teamId is passed as its decimal string, together with
     * isVip and 70001.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        BindPhoneActivity.start(parent.activity, parent.activity.teamId + "", parent.activity.isVip, 70001);
    }
}
