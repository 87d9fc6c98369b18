package com.zalbera.rabbit.person.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from a picture file (the scan screen's gallery pick) through zxing.
 */
public class QrCodeDecoder {
    /** Longest side a picture is scaled down to before decoding. */
    private static final int MAX_SIDE = 800;
    private final Context context;

    public QrCodeDecoder(Context context) {
        this.context = context;
    }

    /** Decodes the file at path, scaled down by a power of two when larger than MAX_SIDE. */
    public Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The code found in the picture, or null when there is none (or no picture). */
    public Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        for (int pass = 0; pass < 2; pass++) {
            try {
                return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels))), hints);
            } catch (Exception e) {
                // the app's own cards have no quiet zone, where the finder search can miss: read as a pure code
                hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            }
        }
        return null;
    }
}
