package com.zalbera.rabbit.setting.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Round avatar view. setImage shows a picture by URL and, when a BitmapListener is set, also hands
 * the decoded picture to it (the listener closes the reference).
 */
public class HeadView extends SimpleDraweeView {

	public interface BitmapListener {
		void onBitmapLoaded(CloseableReference<CloseableImage> bitmapReference);
	}

	private BitmapListener bitmapListener;

	public HeadView(Context context) {
		super(context);
		setIsUseShader(true);
	}

	public HeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsUseShader(true);
	}

	/** true draws the picture as a circle, false as it is. */
	public void setIsUseShader(boolean useShader) {
		getHierarchy().setRoundingParams(useShader ? RoundingParams.asCircle() : null);
	}

	public void setBitmapListner(BitmapListener listener) {
		this.bitmapListener = listener;
	}

	public void setImage(String url) {
		setImageURI(url);
		if (bitmapListener == null) {
			return;
		}
		final BitmapListener listener = bitmapListener;
		DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
				.fetchDecodedImage(ImageRequest.fromUri(url), this);
		source.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
			@Override
			protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
				if (dataSource.isFinished()) {
					listener.onBitmapLoaded(dataSource.getResult());
				}
			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
			}
		}, UiThreadImmediateExecutorService.getInstance());
	}
}
