/*
 * A Fresco repeated post-processor for the challenge detail activity. It copies each source bitmap
 * onto a taller transparent bitmap through FrescoImageLoader.drawReflection.
 */
package com.zalbera.rabbit.challenge;

import android.graphics.Bitmap;
import android.os.Build;

import com.zalbera.rabbit.util.FrescoImageLoader;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BaseRepeatedPostProcessor;

  class ExtraHeightPostProcessor extends BaseRepeatedPostProcessor {
    final ChallengeDetialActivity activity;

    ExtraHeightPostProcessor(ChallengeDetialActivity activity) {
      this.activity = activity;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap bitmap, PlatformBitmapFactory factory) {
    // The output is one third taller, with integer division: a 300-pixel-high source gives 300 +
    // 300 / 3 = 400 rows.
    CloseableReference<Bitmap> output = factory.createBitmap(bitmap.getWidth(), bitmap.getHeight() + bitmap.getHeight() / 3);
    try
    {
      Bitmap dest = output.get();
      // The bitmap is cleared to fully transparent. Alpha is switched on only from API 12, where
      // setHasAlpha exists.
      dest.eraseColor(0);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1)
        dest.setHasAlpha(true);
      FrescoImageLoader.drawReflection(bitmap, dest);
      // Returns a clone so the caller owns its own reference. The finally block then closes the
      // local reference, leaving the bitmap alive only through that clone.
      return output.cloneOrNull();
    }
    finally
    {
    CloseableReference.closeSafely(output);
    }
    }
  }
