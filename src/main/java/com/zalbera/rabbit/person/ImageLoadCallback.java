/*
 * Receives Fresco image load results for ImagesDetailActivity. A valid, open bitmap result is
 * handed to ImageDisplayRunnable through TaskPool. Any other non-null result is closed and the
 * activity finishes. The activity also finishes on cancel or error.
 */
package com.zalbera.rabbit.person;

import android.graphics.Bitmap;

import com.zalbera.rabbit.util.FrescoImageLoader;
import com.zalbera.rabbit.task.TaskPool;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

class ImageLoadCallback implements FrescoImageLoader.ImageLoadCallback {
    final ImagesDetailActivity activity;

    ImageLoadCallback(ImagesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onResult(final CloseableReference<CloseableImage> result) {
        // The reference is stored before it is checked, so the activity keeps it even when it is
        // closed below.
        activity.imageReference = result;
        if (result != null && result.isValid()) {
            CloseableImage img = result.get();
            if (img != null && !img.isClosed()) {
                // The cast assumes each CloseableImage delivered here is a CloseableBitmap.
                Bitmap bitmap = ((CloseableBitmap) img).getUnderlyingBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The task is posted under the activity's toString() key, and the return skips
                    // the close below so the bitmap stays usable.
                    TaskPool.post(activity.toString(), new ImageDisplayRunnable(this, bitmap));
                    return;
                }
            }
        }

        if (result != null) {
            result.close();
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onError() {
        activity.finish();
    }
}
