/*
 * Full-screen image viewer that animates an image from its on-screen rectangle in the caller to
 * full view and back. start packs the URL and the source rectangle into extras. onCreate reads
 * them, finishes at once if no URL is present, and otherwise loads the image through Fresco.
 * showImage records the bitmap, sets the starting bounds, runs the transform in, and installs the
 * transform and close listeners. A sticky EventBus event with code 308 can also supply the bitmap.
 * Back animates out while a usable bitmap is shown.
 */
package com.zalbera.rabbit.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.widget.SmoothImageView;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.util.FrescoImageLoader;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

import de.greenrobot.event.EventBus;

public class ImagesDetailActivity extends BaseActivity {

    @InjectView(R.id.images_detail_smooth_image)
    SmoothImageView mSmoothImageView;

    private String imageUrl;
    /**
     * Size and position of the image in the caller. They stay 0 when the extras lack them.
     */
    private int imageX, imageY, imageWidth, imageHeight;
    /**
     * Closed and cleared by releaseImage when the activity is destroyed.
     */
    CloseableReference<CloseableImage> imageReference;
    private Bitmap bitmap;

    public static void start(Context context, String imgUrl, int imageX, int imageY, int imageWidth, int imageHeight) {
        Intent intent = new Intent(context, ImagesDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_IMAGE_URL_TAG", imgUrl);
        bundle.putInt("INTENT_IMAGE_X_TAG", imageX);
        bundle.putInt("INTENT_IMAGE_Y_TAG", imageY);
        bundle.putInt("INTENT_IMAGE_W_TAG", imageWidth);
        bundle.putInt("INTENT_IMAGE_H_TAG", imageHeight);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected void readIntentExtras(Bundle bundle) {
        imageUrl = bundle.getString("INTENT_IMAGE_URL_TAG");
        imageX = bundle.getInt("INTENT_IMAGE_X_TAG");
        imageY = bundle.getInt("INTENT_IMAGE_Y_TAG");
        imageWidth = bundle.getInt("INTENT_IMAGE_W_TAG");
        imageHeight = bundle.getInt("INTENT_IMAGE_H_TAG");
    }


    @Override
    public void onBackPressed() {
        // bitmap is set only in showImage, so a back press before the image appears closes the
        // screen directly.
        if (bitmap != null && !bitmap.isRecycled()) {
            mSmoothImageView.transformOut();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_images_detail);
        ButterKnife.inject(this);
        // registerSticky delivers an already-posted sticky CodedValue immediately. onDestroy
        // unregisters.
        EventBus.getDefault().registerSticky(this);
        if (null != getIntent().getExtras()) readIntentExtras(getIntent().getExtras());

        // Without extras imageUrl stays null, so the activity finishes without loading.
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
        } else {
            // The final argument, 2, is the retry count passed to the loader.
            FrescoImageLoader.loadImageWithRetry(this, imageUrl, new ImageLoadCallback(this), 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseImage();
    }

    /**
     * Nulling after close makes a repeat call harmless.
     */
    private void releaseImage() {
        if (imageReference != null) {
            imageReference.close();
            imageReference = null;
        }
    }

    public void onEventMainThread(CodedValue codedValue) {
        if (null != codedValue) {
            switch (codedValue.getCode()) {
                case 308:
                    mSmoothImageView.setImageBitmap((Bitmap) codedValue.getData());
                    // Removing the sticky event stops it from being redelivered to a later
                    // instance of this screen.
                    EventBus.getDefault().removeStickyEvent(codedValue);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // The view runs its own exit transform, so the window's closing animation is turned
            // off when finishing.
            overridePendingTransition(0, 0);
        }
    }

    protected void showImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
        // Bounds are set before transformIn so the animation starts from the caller's rectangle.
        // The argument order is width, height, x, y.
        mSmoothImageView.setOriginalBounds(imageWidth, imageHeight, imageX, imageY);
        mSmoothImageView.transformIn();

        mSmoothImageView.setOnTransformListener(new SmoothImageCallback(this));

        mSmoothImageView.setOnClickListener(new ImageCloseClickListener(this));

        if (bitmap != null) {
            // The reference that owns the bitmap stays open while it is shown; onDestroy closes it.
            mSmoothImageView.setImageBitmap(bitmap);
        }
    }


}
