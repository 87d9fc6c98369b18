/*
 * Takes the head image that HeadView has loaded and stores its reference on the rank fragment. It
 * then queues a blur task, tagged with the fragment's string, whose result goes to
 * TeamAvatarBitmapCallback.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.task.TaskPool;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

class AvatarUploadListener implements HeadView.BitmapListener {
    final AllMemberRankFragment fragment;

    AvatarUploadListener(AllMemberRankFragment allMemberRankFragment) {
        fragment = allMemberRankFragment;
    }

    @Override
    public void onBitmapLoaded(CloseableReference<CloseableImage> closeableImageCR) {
        // The reference is set before the task is queued, so it is already in place when the
        // background work starts.
        fragment.imageRef = closeableImageCR;
        TaskPool.executeWithResult(fragment.toString(), new MotorcadeBlurTask(this, null), new TeamAvatarBitmapCallback(this));
    }
}
