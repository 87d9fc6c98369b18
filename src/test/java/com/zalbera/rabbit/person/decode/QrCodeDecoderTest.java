package com.zalbera.rabbit.person.decode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalbera.rabbit.util.QrCodeGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A picture from the album reads as every rider's card the app makes, and as a photo of one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeDecoderTest {
    @Test
    public void everyRidersCardAndAPhotoOfOneReadBackAsTheirLink() {
        QrCodeDecoder decoder = new QrCodeDecoder(RuntimeEnvironment.getApplication());
        Bitmap card = null;
        for (int id = 1; id <= 40; id++) {
            card = QrCodeGenerator.generateQrCode("zalbera://rabbit?op=15&userId=" + id, 240, 240, null);
            assertEquals("zalbera://rabbit?op=15&userId=" + id, decoder.decode(card).getText());
        }
        // a photo of the last card: smaller, turned a little, on a white card on a grey table
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(0xff9a9a9a);
        canvas.rotate(8, 320, 240);
        Paint paper = new Paint();
        paper.setColor(0xfff4f4f4);
        canvas.drawRect(170, 90, 470, 390, paper);
        canvas.drawBitmap(card, null, new Rect(200, 120, 440, 360), null);
        assertEquals("zalbera://rabbit?op=15&userId=40", decoder.decode(photo).getText());
    }
}
