/*
 * Receives the picked back image for TeamCreateAuthActivity: stores its path in backImagePath,
 * draws it into ivUpload2 at the activity's image size, and swaps the llUpload2 placeholder for
 * that image view.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import com.zalbera.rabbit.utils.PhotoChoice;

class TeamAuthBackPickListener implements PhotoChoice.ChoiceListener {
    final TeamCreateAuthActivity activity;

    TeamAuthBackPickListener(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void choiceSuccess(String filePath) {
        activity.backImagePath = filePath;
        activity.showImage(activity.ivUpload2, activity.backImagePath, activity.imageWidth, activity.imageHeight);
        activity.llUpload2.setVisibility(View.GONE);
        activity.ivUpload2.setVisibility(View.VISIBLE);
    }
}
