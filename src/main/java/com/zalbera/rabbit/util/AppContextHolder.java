package com.zalbera.rabbit.util;

import android.content.Context;

import com.zalbera.rabbit.application.RabbitApplication;

import java.io.File;

/**
 * The app's folders (paths end with "/"). Files go under the external files dir when there is
 * one, caches under the cache dir; a folder is created when first asked for.
 */
public class AppContextHolder {

    private static String dir(File base, String name) {
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static File filesRoot() {
        Context context = RabbitApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    private static File cacheRoot() {
        Context context = RabbitApplication.getInstance();
        File root = context.getExternalCacheDir();
        return root != null ? root : context.getCacheDir();
    }

    /** Recorded ride files. */
    public static String getTrackDir() {
        return dir(filesRoot(), "track");
    }

    public static String getTrackFileDir() {
        return getTrackDir();
    }

    public static String getFileDir() {
        return getTrackDir();
    }

    public static String getDataDir() {
        return getTrackDir();
    }

    /** Compressed pictures made for upload. */
    public static String getImageDir() {
        return dir(filesRoot(), "image");
    }

    /** Pictures the user saves. */
    public static String getPhotoSaveDir() {
        return dir(filesRoot(), "photo");
    }

    public static String getLogPath() {
        return dir(filesRoot(), "log");
    }

    /** The whole cache, as the settings screen measures and clears it. */
    public static File getCacheDir() {
        return cacheRoot();
    }

    public static File getExternalCache() {
        return cacheRoot();
    }

    public static String getCachePath() {
        return dir(cacheRoot(), "cache");
    }

    public static String getDataCachePath() {
        return dir(cacheRoot(), "data");
    }

    public static String getImageCacheDir() {
        return dir(cacheRoot(), "image");
    }

    public static String getTempFilePath() {
        return dir(cacheRoot(), "temp");
    }

    /** The one temp picture handed to QQ sharing. */
    public static String getTempImagePath() {
        return getTempFilePath() + "share_temp.jpg";
    }

    /** The one picture made for sharing a screen. */
    public static String getShareImagePath() {
        return getTempFilePath() + "share_image.jpg";
    }
}
