/*
 * Background step of the share flow: writes the fetched bitmap to the share-image path and sets
 * that absolute path as the task result for the ShareImageCallback it is paired with in
 * ShareBitmapSubscriber.
 */
package com.zalbera.rabbit.book;

import android.graphics.Bitmap;

import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.util.ImageCompressor;
import com.zalbera.rabbit.task.Task;

import java.io.File;

class BitmapSaveCallback extends Task<String> {
    final ShareBitmapSubscriber outer;
    final Bitmap bitmap;

    BitmapSaveCallback(ShareBitmapSubscriber outer, Bitmap bitmap) {
        this.outer = outer;
        this.bitmap = bitmap;
    }

    @Override
    public void deliver(String s) {
        File rabbitFile = new File(AppContextHolder.getShareImagePath());
        // The old file is removed first, so the new image replaces it.
        if (rabbitFile.exists()) {
            rabbitFile.delete();
        }
        // A failed save is swallowed, so the path is still set as the result even when no file was
        // written.
        try {
            ImageCompressor.saveBitmap(bitmap, rabbitFile.getAbsolutePath(), 100, false);
        } catch (Exception e) {
            // ignore
        }
        setResult(rabbitFile.getAbsolutePath());
    }
}
