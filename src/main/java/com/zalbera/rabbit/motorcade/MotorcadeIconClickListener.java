/*
 * Opens a preview of the current team's logo and passes the icon view along. teamData and its
 * teamInfo must be set before any click.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import com.zalbera.rabbit.base.BaseActivity;

class MotorcadeIconClickListener implements View.OnClickListener {
    final MyMotorcadeActivity activity;

    MotorcadeIconClickListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseActivity.previewImage(activity, activity.teamData.teamInfo.logo, activity.sdvMotorcadeIcon);
    }
}
