/*
 * Background task that makes a blurred copy of the fragment's loaded head image and then releases
 * the image reference. It reads the bitmap from fragment.imageRef, which TeamRankHeadImageListener
 * sets just before passing this task to TaskPool together with HeadImageCallback. The bitmap is
 * blurred through RenderScript with radius 16, and the blurred copy is stored with setResult.
 */
package com.zalbera.rabbit.motorcade;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.task.Task;
import com.enrique.stackblur.StackBlurManager;
import com.facebook.imagepipeline.image.CloseableBitmap;

class BlurBackgroundCallback extends Task<Bitmap> {
    final TeamRankHeadImageListener parent;

    BlurBackgroundCallback(TeamRankHeadImageListener parent,Bitmap bitmap) {
        super(bitmap);
        this.parent = parent;
    }

    @Override
    public void deliver(Bitmap result) {
        Logger.error("加载图片");
        // Each guard skips the blur when the reference is missing or invalid, the bitmap is closed
        // or null, or the activity is gone or finishing; no result is set then.
        if (parent.fragment.imageRef != null && parent.fragment.imageRef.isValid()) {
            CloseableBitmap bmp = (CloseableBitmap) parent.fragment.imageRef.get();
            if (bmp != null && !bmp.isClosed()) {
                Bitmap bitmap = bmp.getUnderlyingBitmap();
                if (bitmap != null) {
                    StackBlurManager blur = new StackBlurManager(bitmap);
                    Activity activity = parent.fragment.getActivity();
                    // processRenderScript needs a live activity as its context, so a finishing
                    // activity gets no blur.
                    if (activity != null && !activity.isFinishing()) {
                        try {
                            setResult(blur.processRenderScript(parent.fragment.getActivity(), 16f));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // The image reference is released once the blurred copy is made
        if (parent.fragment.imageRef != null) {
            // The close is reached on every path, including those where a guard skipped the blur.
            parent.fragment.imageRef.close();
        }
    }
}
