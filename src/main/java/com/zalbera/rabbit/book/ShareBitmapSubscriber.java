/*
 * Starts the share flow once the share bitmap is fetched. BitmapSaveCallback writes it to disk,
 * and ShareImageCallback then opens the share dialog, both run through TaskPool.executeWithResult.
 */
package com.zalbera.rabbit.book;

import android.graphics.Bitmap;

import com.zalbera.rabbit.task.TaskPool;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

class ShareBitmapSubscriber extends BaseBitmapDataSubscriber {
    final TrackDetail3Activity activity;

    ShareBitmapSubscriber(TrackDetail3Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // A failed fetch is dropped silently, so no share dialog appears and nothing is written.
        return;
    }

    @Override
    protected void onNewResultImpl(final Bitmap bitmap) {
        TaskPool.executeWithResult(toString(), new BitmapSaveCallback(this, bitmap), new ShareImageCallback(this));
    }
}
