package com.zalbera.rabbit.login.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Button that draws a growing, fading ripple from the touch point; the click itself runs once the
 * ripple has had a moment to show.
 */
public class PaperButton extends TextView {

	float rippleRadius;
	int rippleAlpha;
	Handler rippleHandler = new PaperButtonHandler(this);
	private float touchX;
	private float touchY;
	private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PaperButton(Context context) {
		this(context, null);
	}

	public PaperButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		ripplePaint.setColor(Color.WHITE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
			rippleRadius = 10;
			rippleAlpha = 255;
			rippleHandler.removeMessages(0);
			rippleHandler.sendEmptyMessage(0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		postDelayed(new PaperButtonRunnable(this), 150);
		return true;
	}

	/** Runs the click listener. */
	void runDelayedAction() {
		super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rippleAlpha > 0) {
			ripplePaint.setAlpha(rippleAlpha / 3);
			canvas.drawCircle(touchX, touchY, rippleRadius, ripplePaint);
		}
	}
}
