/*
 * Routes the team action button by team type: 0 opens the invite list, 1 applies to the team, and
 * other values do neither.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import com.zalbera.rabbit.base.CodedValue;

import de.greenrobot.event.EventBus;

class MotorcadeActionClickListener implements View.OnClickListener {
    final MyMotorcadeActivity activity;

    MotorcadeActionClickListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.teamType == 0) {
            activity.openInviteList();
        } else if (activity.teamType == 1) {
            activity.applyToTeam();
        }
        // A sticky event coded 307 with no value is posted whichever branch ran.
        EventBus.getDefault().postSticky(new CodedValue<String>(307));
    }
}
