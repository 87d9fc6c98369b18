/*
 * Saves a bitmap fetched by the image pipeline into the photo save directory under a random UUID
 * .jpg name, then adds it to the gallery. It reports success with the directory path, or failure,
 * in a toast.
 */
package com.zalbera.rabbit.book;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.util.ImageCompressor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.UUID;

class BitmapSaveSubscriber extends BaseBitmapDataSubscriber {
    final PhotoDynamicActivity activity;

    BitmapSaveSubscriber(PhotoDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // A null bitmap produces no toast at all.
        if (bitmap != null) {
            String file = AppContextHolder.getPhotoSaveDir() + UUID.randomUUID().toString() + ".jpg";
            String str = null;
            // The success text is built before gallery insertion, so if either the save or the
            // insertion throws, the text is replaced by the failure message.
            try {
                ImageCompressor.saveBitmap(bitmap, file, false);
                str = activity.getString(R.string.act_photo_sava_success) + AppContextHolder.getPhotoSaveDir();
                ImageCompressor.insertIntoGallery(file, activity);
            } catch (Exception e) {
                str = activity.getString(R.string.act_photo_sava_fail);
            }
            // The toast is posted through runOnUiThread, so it shows on the main thread whatever
            // thread delivers the result.
            activity.runOnUiThread(new ToastRunnable(BitmapSaveSubscriber.this, str));
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // The failure path shows its toast straight from this callback, without switching threads.
        Toast.makeText(activity, R.string.act_photo_sava_fail, Toast.LENGTH_SHORT).show();
    }
}
