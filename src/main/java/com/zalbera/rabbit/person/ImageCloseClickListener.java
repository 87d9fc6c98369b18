/*
 * Click handler that starts the exit transform of ImagesDetailActivity's SmoothImageView and does
 * not finish the activity itself.
 */
package com.zalbera.rabbit.person;

import android.view.View;

class ImageCloseClickListener implements View.OnClickListener {
    final ImagesDetailActivity activity;

    ImageCloseClickListener(ImagesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mSmoothImageView.transformOut();
    }
}
