/*
 * Builds a file Uri for a new camera photo inside a "CyclePhotos" folder under the public Pictures
 * directory, and names the file from the current time. It returns null when the folder cannot be
 * created, and it does not create the image file itself.
 */
package com.zalbera.photopick;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 相机照片保存路径
 */

public class CameraOutputUtils {

    /**
     * 创建图片Uri对象
     *
     * @return Uri对象
     */
    public static Uri createImageUri() {
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "CyclePhotos");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // The name only goes down to the second, so two calls within the same second return the
        // same Uri.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return Uri.fromFile(mediaFile);
    }
}
