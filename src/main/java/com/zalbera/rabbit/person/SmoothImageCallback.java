/*
 * Finishes ImagesDetailActivity when the SmoothImageView reports a completed transform with state
 * 2; any other state is ignored.
 */
package com.zalbera.rabbit.person;

import com.zalbera.lib.widget.SmoothImageView;

class SmoothImageCallback implements SmoothImageView.TransformListener {
    final ImagesDetailActivity activity;

    SmoothImageCallback(ImagesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransformComplete(int state) {
        switch (state) {
            case 2: {
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
