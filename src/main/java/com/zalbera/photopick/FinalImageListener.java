/*
 * Watches the Fresco load of a pager image. When the final image arrives, it passes the image's
 * width and height to the fragment's photo view and hides the fragment's progress bar. A failure
 * only reaches the base listener, so the progress bar stays visible.
 */
package com.zalbera.photopick;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class FinalImageListener extends BaseControllerListener {
    final ImagePagerFragment fragment;
    FinalImageListener(ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        applyFinalImage(id, (ImageInfo) imageInfo, anim);
    }

    public void applyFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        if (imageInfo != null) {
            fragment.photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
    }
}
