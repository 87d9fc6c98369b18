/*
 * Receives the outcome of one Fresco fetch started by FrescoImageLoader.loadImageWithRetry and
 * either reports it or starts the next attempt. Each retry builds a new subscriber with
 * retriesLeft one lower, so a first call with 2 makes at most 3 fetches before onError.
 */
package com.zalbera.rabbit.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;

final class ImageLoadSubscriber implements DataSubscriber<CloseableReference<CloseableImage>> {
    final FrescoImageLoader.ImageLoadCallback callback;
    final String url;
    final int retriesLeft;
    final Context context;

    ImageLoadSubscriber(FrescoImageLoader.ImageLoadCallback callback, String url, int retriesLeft, Context context) {
        this.callback = callback;
        this.url = url;
        this.retriesLeft = retriesLeft;
        this.context = context;
    }

    @Override
    public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Only a non-null, valid reference counts as success; it goes to the callback and is not
        // closed here.
        if (dataSource != null) {
            CloseableReference<CloseableImage> result = dataSource.getResult();
            if (result != null && result.isValid()) {
                if (callback != null) callback.onResult(result);
                return;
            }
        }
        // An empty or invalid result evicts the URL from the memory cache before retrying, so the
        // next attempt does not get the same cached entry; onFailure retries without evicting.
        Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
        if (retriesLeft > 0) {
            FrescoImageLoader.loadImageWithRetry(context,url, callback, retriesLeft - 1);
        } else if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (retriesLeft > 0) {
            FrescoImageLoader.loadImageWithRetry(context,url, callback, retriesLeft - 1);
        } else {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Cancellation is reported straight away and is never retried.
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (callback != null) {
            callback.onProgress(dataSource.getProgress());
        }
    }
}
