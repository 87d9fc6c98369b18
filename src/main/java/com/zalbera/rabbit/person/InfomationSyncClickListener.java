/*
 * On a dialog button click, sends the activity's current user to UserApi2.editUser with the stored
 * access token and this listener's own toString() value, passing the activity itself and then null
 * as the last two arguments.
 */
package com.zalbera.rabbit.person;

import android.content.DialogInterface;

import com.zalbera.rabbit.net.api.UserApi2;

class InfomationSyncClickListener implements DialogInterface.OnClickListener {

    final  InfomationActivity activity;

    InfomationSyncClickListener(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface,int which)
    {
         UserApi2.editUser(this.activity.userInfo.getAccessToken(), toString(), this.activity.user, this.activity, null);
    }
}
