/*
 * Image helpers built on Fresco and Android graphics. loadImageWithRetry starts a decoded-image
 * fetch and hands the outcome to an ImageLoadSubscriber. That subscriber may call
 * loadImageWithRetry again with one fewer retry, and it reports through the ImageLoadCallback
 * interface declared here. The other methods work on views and bitmaps directly: grayscale toggles
 * a colour filter on a DraweeView's drawable, and drawReflection paints a bitmap with a fading
 * mirror image below it.
 */
package com.zalbera.rabbit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageLoader {
    /**
     * 加载图片，失败时按剩余次数重试
     *
     * @param context
     * @param url
     * @param listener  listener can be null.
     * @param retryCount
     */
    public static void loadImageWithRetry(Context context, String url,ImageLoadCallback listener, int retryCount) {
        // An empty url returns at once, so the callback gets no call at all, not even onError.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        DataSubscriber<CloseableReference<CloseableImage>> dataSubscriber = new ImageLoadSubscriber(listener, url, retryCount, context);
        // CallerThreadExecutor runs the subscriber methods on whatever thread delivers the data
        // source event, so callbacks may arrive off the main thread.
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * 将图片设为灰度显示
     *
     * @param v
     */
    public static void setGrayscale(DraweeView v){
        ColorMatrix grayMatrix= new ColorMatrix();
        // Saturation 0 removes all colour; clearGrayscale undoes it by clearing the filter, which
        // also drops any other filter set on that drawable.
        grayMatrix.setSaturation(0);

        ColorMatrixColorFilter colorFilter= new ColorMatrixColorFilter(grayMatrix);

        Drawable drawable = v.getDrawable();
        drawable.setColorFilter(colorFilter);
    }

    public static void clearGrayscale(DraweeView v){
        Drawable drawable = v.getDrawable();
        drawable.setColorFilter(null);
    }


    /**
     * resultBitmap must be mutable and tall enough. For an original 300 px high, the bottom 100
     * rows are flipped and drawn from y = 320, so the whole reflection needs 420 px.
     */
    public static void drawReflection(Bitmap originalBitmap,Bitmap resultBitmap){
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        Bitmap reflectionImage = Bitmap.createBitmap(originalBitmap, 0, 2*height/3, width, height / 3, matrix, false);//取三分之一的图片倒影
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        canvas.drawBitmap(reflectionImage, 0,height+ 20, null);
        Paint paint = new Paint();
        // The gradient runs from the bottom of the original to the bottom of the result, with
        // alpha from 0x70 down to 0. With DST_IN only that alpha is applied to what is already
        // drawn, so the reflection fades out and the 20 px gap is faded too.
        LinearGradient shader = new LinearGradient(0,
                originalBitmap.getHeight(), 0, resultBitmap.getHeight(), 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        //设置倒影的覆盖效果
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        //设置倒影的覆盖范围
        canvas.drawRect(0, height, width, resultBitmap.getHeight(), paint);
        if (reflectionImage != null && !reflectionImage.isRecycled()) {
            reflectionImage.recycle();
        }
    }

    /**
     * Each method matches one ImageLoadSubscriber event; onError comes only after the retries are
     * spent, and onResult receives the reference as the data source returned it.
     */
    public interface ImageLoadCallback{
        void onResult(CloseableReference<CloseableImage> result);
        void onError();
        void onCancel();
        void onProgress(float progress);
    }
}
