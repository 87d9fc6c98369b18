package com.zalbera.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Image viewer that grows the picture out of its thumbnail (transformIn) and shrinks it back
 * (transformOut) over a fading black background. The thumbnail is given in screen coordinates by
 * setOriginalBounds. state: 0 shown, 1 growing, 2 shrinking; the listener hears 1 or 2 at the end.
 */
public class SmoothImageView extends ImageView {
	static final int DURATION = 300;

	public interface TransformListener {
		void onTransformComplete(int state);
	}

	static class LocationSizeF {
		float left, top, width, height;
	}

	static class Transform {
		float scale;
		LocationSizeF bounds = new LocationSizeF();
	}

	Transform transform = new Transform();
	int alpha = 0;
	int state = 0;
	TransformListener endListener;
	private int originalWidth, originalHeight, originalX, originalY;
	private boolean transformStart;
	private final Paint backgroundPaint = new Paint();

	public SmoothImageView(Context context) {
		this(context, null);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint.setColor(Color.BLACK);
		backgroundPaint.setStyle(Paint.Style.FILL);
	}

	public void setOriginalBounds(int width, int height, int x, int y) {
		originalWidth = width;
		originalHeight = height;
		originalX = x;
		originalY = y;
	}

	public void transformIn() {
		state = 1;
		transformStart = true;
		invalidate();
	}

	public void transformOut() {
		state = 2;
		transformStart = true;
		invalidate();
	}

	public void setOnTransformListener(TransformListener listener) {
		endListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			super.onDraw(canvas);
			return;
		}
		if (state == 0) {
			backgroundPaint.setAlpha(255);
			canvas.drawPaint(backgroundPaint);
			super.onDraw(canvas);
			return;
		}
		if (transformStart) {
			transformStart = false;
			startTransform(drawable);
		}
		backgroundPaint.setAlpha(alpha);
		canvas.drawPaint(backgroundPaint);
		int save = canvas.save();
		LocationSizeF bounds = transform.bounds;
		canvas.clipRect(bounds.left, bounds.top, bounds.left + bounds.width, bounds.top + bounds.height);
		float w = drawable.getIntrinsicWidth() * transform.scale;
		float h = drawable.getIntrinsicHeight() * transform.scale;
		// the picture is centred in the bounds, cropped by them
		canvas.translate(bounds.left + (bounds.width - w) / 2, bounds.top + (bounds.height - h) / 2);
		canvas.scale(transform.scale, transform.scale);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		canvas.restoreToCount(save);
	}

	/**
	 * The thumbnail shows the picture cropped to fill it; the full view shows all of it.
	 */
	private void startTransform(Drawable drawable) {
		int[] location = new int[2];
		getLocationOnScreen(location);
		float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
		float smallScale = Math.max(originalWidth / dw, originalHeight / dh);
		float bigScale = Math.min(getWidth() / dw, getHeight() / dh);
		float smallLeft = originalX - location[0], smallTop = originalY - location[1];
		float bigWidth = dw * bigScale, bigHeight = dh * bigScale;
		float bigLeft = (getWidth() - bigWidth) / 2, bigTop = (getHeight() - bigHeight) / 2;
		boolean in = state == 1;
		ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
				PropertyValuesHolder.ofFloat("scale", in ? smallScale : bigScale, in ? bigScale : smallScale),
				PropertyValuesHolder.ofFloat("left", in ? smallLeft : bigLeft, in ? bigLeft : smallLeft),
				PropertyValuesHolder.ofFloat("top", in ? smallTop : bigTop, in ? bigTop : smallTop),
				PropertyValuesHolder.ofFloat("width", in ? originalWidth : bigWidth, in ? bigWidth : originalWidth),
				PropertyValuesHolder.ofFloat("height", in ? originalHeight : bigHeight, in ? bigHeight : originalHeight),
				PropertyValuesHolder.ofInt("alpha", in ? 0 : 255, in ? 255 : 0));
		transform.scale = in ? smallScale : bigScale;
		transform.bounds.left = in ? smallLeft : bigLeft;
		transform.bounds.top = in ? smallTop : bigTop;
		transform.bounds.width = in ? originalWidth : bigWidth;
		transform.bounds.height = in ? originalHeight : bigHeight;
		alpha = in ? 0 : 255;
		animator.setDuration(DURATION);
		animator.addUpdateListener(new SmoothImageUpdateListener(this));
		animator.addListener(new SmoothImageAnimatorListener(this, state));
		animator.start();
	}
}
