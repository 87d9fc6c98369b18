/*
 * When the head view has loaded a bitmap, stores its reference on the fragment and runs the blur
 * task and the head image task through TaskPool, tagged with the fragment's toString.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.task.TaskPool;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

class TeamRankHeadImageListener implements HeadView.BitmapListener {

    final AllMotoTeamRankFragment fragment;

    TeamRankHeadImageListener(AllMotoTeamRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(CloseableReference<CloseableImage> closeRef) {
        // Set before the tasks are scheduled, because BlurBackgroundCallback reads and then closes
        // fragment.imageRef.
        fragment.imageRef = closeRef;
        TaskPool.executeWithResult(fragment.toString(), new BlurBackgroundCallback(this, null), new HeadImageCallback(this));
    }
}
