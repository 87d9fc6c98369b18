/*
 * Blurs the fragment's cached image for the avatar listener. deliver reads the bitmap through the
 * fragment's image reference, blurs it with StackBlurManager's RenderScript path at radius 16, and
 * sets the blurred bitmap as the task result.
 */
package com.zalbera.rabbit.motorcade;

import android.graphics.Bitmap;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.task.Task;
import com.enrique.stackblur.StackBlurManager;
import com.facebook.imagepipeline.image.CloseableBitmap;

class MotorcadeBlurTask extends Task<Bitmap> {
    final AvatarUploadListener listener;

    MotorcadeBlurTask(AvatarUploadListener listener, Bitmap bitmap) {
        super(bitmap);
        this.listener = listener;
    }

    @Override
    public void deliver(Bitmap snapshot) {
        Logger.error("加载图片");
        // Blurring is skipped when the reference is gone or invalid, the bitmap is closed, or the
        // host activity is missing or finishing.
        if (listener.fragment.imageRef != null && listener.fragment.imageRef.isValid()) {
            CloseableBitmap closeableBitmap = (CloseableBitmap) listener.fragment.imageRef.get();
            if (closeableBitmap != null && !closeableBitmap.isClosed()) {
                Bitmap bitmap = closeableBitmap.getUnderlyingBitmap();
                if (bitmap != null && listener.fragment.getActivity() != null && !listener.fragment.getActivity().isFinishing()) {
                    StackBlurManager stackBlurManager = new StackBlurManager(bitmap);
                    try {
                        // A RenderScript failure is swallowed, and in that case no result is set.
                        setResult(stackBlurManager.processRenderScript(listener.fragment.getActivity(), 16));
                    } catch (Exception unUse) {

                    }
                }
            }
        }
        // The reference is closed and nulled whether or not a blur ran, which releases the cached
        // image.
        if (listener.fragment.imageRef != null) {
            listener.fragment.imageRef.close(); // 清除引用
            listener.fragment.imageRef = null;
        }
    }
}
