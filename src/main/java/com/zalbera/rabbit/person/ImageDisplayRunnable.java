/*
 * Runnable that shows a loaded bitmap in ImagesDetailActivity, but skips this when the activity is
 * already finishing.
 */
package com.zalbera.rabbit.person;

import android.graphics.Bitmap;

class ImageDisplayRunnable implements Runnable {
    final ImageLoadCallback outer;
    final Bitmap bitmap;

    ImageDisplayRunnable(ImageLoadCallback outer, Bitmap bitmap) {
        this.outer = outer;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (!outer.activity.isFinishing()) {
            outer.activity.showImage(bitmap);
        }
    }
}
