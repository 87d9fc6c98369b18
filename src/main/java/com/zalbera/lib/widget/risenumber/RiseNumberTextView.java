package com.zalbera.lib.widget.risenumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that counts up from 0 to a whole number.
 */
public class RiseNumberTextView extends TextView {
	static final long DURATION = 1000;
	private int target;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView setTarget(int target) {
		this.target = target;
		return this;
	}

	public void startRise() {
		ValueAnimator animator = ValueAnimator.ofInt(0, target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(String.valueOf(animation.getAnimatedValue()));
			}
		});
		animator.start();
	}
}
