/*
 * Renders text as a black-and-white QR code bitmap with ZXing and can draw a logo over its centre.
 * generateQrCode encodes the text, fills the pixels and always passes its result to overlayLogo.
 * overlayLogo returns the code unchanged when there is no logo and a new bitmap when there is one.
 */
package com.zalbera.rabbit.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeGenerator {

    /**
     * 生成二维码并嵌入Logo
     * @param content 二维码内容
     * @param widthPix 二维码宽度
     * @param heightPix 二维码高度
     * @param centerImage 嵌入的Logo
     * @return
     */
    public static Bitmap generateQrCode(String content, int widthPix, int heightPix, Bitmap centerImage) {
        String url = content;  // 二维码内容
        Bitmap bitmap = null;
        try {
            // Null or empty content leaves bitmap null, and overlayLogo then returns null.
            if (url != null && !"".equals(url)) {
                Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // Level H is ZXing's highest error correction, and margin 0 drops the quiet zone
                // so the code fills the whole bitmap.
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.MARGIN, 0);
                BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
                // Pixels are stored row by row at index y * widthPix + x, matching the stride
                // passed to setPixels.
                int[] pixels = new int[widthPix * heightPix];
                // 二维码位图的所有像素
                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = Color.BLACK;
                        } else {
                            pixels[y * widthPix + x] = Color.WHITE;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(widthPix, heightPix,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return overlayLogo(bitmap, centerImage);
    }

    /**
     * 在二维码中央嵌入Logo
     * @param bitmap 生成的二维码
     * @param centerImage 要嵌入的Logo
     * @return
     */
    private static Bitmap overlayLogo(Bitmap bitmap, Bitmap centerImage) {
        if (null == bitmap)
            return null;
        if (null == centerImage)
            return bitmap;

        int bW = bitmap.getWidth();
        int bH = bitmap.getHeight();
        int cW = centerImage.getWidth();
        int cH = centerImage.getHeight();

        if (bW == 0 || bH == 0)
            return null;
        if (cW == 0 || cH == 0)
            return bitmap;

        // Sizes the logo to one fifth of the code's width: a 500 px code with a 200 px logo gives
        // ratio 0.5, a 100 px logo. The height uses the same ratio, so the logo keeps its aspect.
        float ratio = 1f * bW/5/cW;
        // 插入LOGO
        Bitmap tmpBitmap = Bitmap.createBitmap(bW, bH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(tmpBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scaling about the bitmap centre keeps the logo centred, because it is drawn centred
            // in unscaled coordinates.
            canvas.scale(ratio, ratio, bW/2, bH/2);
            canvas.drawBitmap(centerImage, (bW - cW) / 2,
                    (bH - cH) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing exception makes the method return null instead of the plain code.
            e.getStackTrace();
            tmpBitmap = null;
        }
        return tmpBitmap;
    }
}
