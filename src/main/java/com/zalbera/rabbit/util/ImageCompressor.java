/*
 * Downscales photos and re-encodes them as JPEG of about 300 KB, writing each to a new randomly
 * named file in the app image directory. compressImage first reads only the image bounds and picks
 * an even sample size. Small unscaled files are copied unchanged. Other images are decoded,
 * calculateJpegQuality finds a JPEG quality, and saveBitmap writes the file. saveBitmap and
 * insertIntoGallery can also be called on their own.
 */
package com.zalbera.rabbit.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalbera.lib.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageCompressor {

    /**
     * 图片容量300K，若超过300K则会自动压缩
     *
     * @param sourcePath 源文件路径
     * @return 返回目标文件路径
     */
    public static String compressImage(String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            return null;
        }
        String destImagePath = null;
        File sourceImageFile = new File(sourcePath);
        if (!sourceImageFile.exists()) {// 图片不存在
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, opts);
        // minL is the shorter side and maxL the longer, so portrait and landscape images are
        // treated alike; zero sizes, as for a file that does not decode, return null.
        int minL = 0;
        int maxL = 0;
        if (opts.outHeight < opts.outWidth) {
            minL = opts.outHeight;
            maxL = opts.outWidth;
        } else {
            minL = opts.outWidth;
            maxL = opts.outHeight;
        }
        if (minL < 1 || maxL < 1)
            return null;
        float ratio = 0f;
        // Downscaling starts at a short side of 960 or a long side of 3000. Images with a
        // long/short ratio above 3000/960 are sized by the long side, others by the short side.
        // Example: 3000 x 2000 gives ratio ceil(2000/960) = 3, which is odd, so inSampleSize
        // becomes 4.
        if (minL >= 960 || maxL >= 3000) { // 压缩
            if ((float) maxL / (float) minL > 3000f / 960f) {
                ratio = (float) Math.ceil(maxL / 3000.0);
            } else {
                ratio = (float) Math.ceil(minL / 960.0);
            }
            int sampleSize = (int) ratio;
            // An odd sample size is raised to the next even number, so once downscaling is
            // triggered inSampleSize is never 1: a ratio of 1 becomes 2.
            opts.inSampleSize = sampleSize + ((float) sampleSize % 2f == 1 ? 1 : 0);
        } else {
            opts.inSampleSize = 1;
        }
        destImagePath = AppContextHolder.getImageDir() + UUID.randomUUID().toString() + ".jpg";
        // Only unscaled images can be copied as they are, and only when available() reports at
        // most 300 KB; larger files and any I/O error fall through to re-encoding.
        if (opts.inSampleSize == 1) {
            FileInputStream input = null;
            try {
                input = new FileInputStream(sourceImageFile);
                if (input.available() <= 300 * 1024) {// 直接复制文件
                    FileUtils.writeStreamToFile(new File(destImagePath), input);
                    return destImagePath;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Bitmap originalBitmap = null;
        opts.inJustDecodeBounds = false;
        int quality;
        try {
            originalBitmap = BitmapFactory.decodeFile(sourcePath, opts);
            // Decodes at the chosen sample size; only OutOfMemoryError is caught here, and it
            // makes the method return null.
            quality = calculateJpegQuality(originalBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        try {
            saveBitmap(originalBitmap, destImagePath, quality, true);
        } catch (Exception ee) {
            ee.printStackTrace();
            destImagePath = null;
        }
        return destImagePath;
    }
    private static int calculateJpegQuality(Bitmap bitmap) throws OutOfMemoryError{
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Starts at quality 100 and drops by 5 (100, 95, 90, ...) until the encoded size is 300 KB
        // or less; each pass re-encodes the whole bitmap into memory.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.toByteArray().length > 300 * 1024) {
            quality -= 5;// 每次缩小5点
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return quality;
    }
    /**
     * Replaces any existing file at the path and writes the bitmap as JPEG. With recycled set to
     * true it recycles the bitmap, so the caller must not use it afterwards. Exceptions propagate,
     * and compressImage turns them into a null path.
     */
    public static String saveBitmap(Bitmap bitmap, String file, int quality,
                                    boolean recycled) throws Exception {
        File outFile = new File(file);
        if (outFile.exists())
            outFile.delete();
        outFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(outFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        fos.flush();
        fos.close();
        if (recycled)
            bitmap.recycle();
        System.gc();
        return outFile.getPath();
    }

    public static String saveBitmap(Bitmap bitmap, String file,
                                    boolean recycled) throws Exception {

        // Uses quality 100 when no quality is given.
        return saveBitmap(bitmap, file, 100, recycled);
    }

    /**
     * insert into the system gallery
     *
     * @param filePath
     * @param mContext
     */
    public static void insertIntoGallery(String filePath, Context mContext) {

        // Only registers the existing file path with MediaStore, with the current time as date
        // taken and a JPEG MIME type; the file itself is not copied.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, filePath);

        mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
    }
}
