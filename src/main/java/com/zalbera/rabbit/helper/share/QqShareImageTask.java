package com.zalbera.rabbit.helper.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.util.ImageCompressor;
import com.zalbera.rabbit.util.NumberParser;

import java.io.File;

class QqShareImageTask implements Runnable {
    final QqShareHelper share;

    QqShareImageTask(QqShareHelper share) {
        this.share = share;
    }

    @Override
    public void run() {
        String path = AppContextHolder.getTempImagePath();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        int resourceId = NumberParser.parseIntOrDefault(share.imageUrl.replace("res:///", ""), R.mipmap.icon);
        Bitmap bmp = BitmapFactory.decodeResource(share.activity.getResources(), resourceId);
        try {
            ImageCompressor.saveBitmap(bmp, file.getAbsolutePath(), 100, true);
        } catch (Exception e) {
            // nothing to do
        }
        // The path is written back even when saving threw, because the exception is caught above.
        share.imageUrl = file.getAbsolutePath();
    }
}
