/*
 * Receives the picked front image for TeamCreateAuthActivity: stores its path in frontImagePath,
 * draws it into ivUpload at the activity's image size, and swaps the llUpload placeholder for that
 * image view.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import com.zalbera.rabbit.utils.PhotoChoice;

class TeamAuthPickListener implements PhotoChoice.ChoiceListener {
    final TeamCreateAuthActivity activity;

    TeamAuthPickListener(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void choiceSuccess(String filePath) {
        activity.frontImagePath = filePath;
        activity.showImage(activity.ivUpload, activity.frontImagePath, activity.imageWidth, activity.imageHeight);
        activity.llUpload.setVisibility(View.GONE);
        activity.ivUpload.setVisibility(View.VISIBLE);
    }
}
