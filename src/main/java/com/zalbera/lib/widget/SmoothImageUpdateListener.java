/*
 * Copies each frame's animated scale, bounds left, top, width, height and alpha into a
 * SmoothImageView, then redraws the view and its window's decor view, which needs the view's
 * context to be an Activity.
 */
package com.zalbera.lib.widget;

import android.app.Activity;

import com.nineoldandroids.animation.ValueAnimator;

class SmoothImageUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SmoothImageView view;

    SmoothImageUpdateListener(SmoothImageView smoothimageview)
    {
        view = smoothimageview;
    }

	@Override
	public synchronized void onAnimationUpdate(ValueAnimator animation) {
		// The animator must supply every property name read here with the boxed type it is cast
		// to: Float for the five geometry values and Integer for alpha.
		view.transform.scale = (Float) animation.getAnimatedValue("scale");
		view.transform.bounds.left = (Float) animation.getAnimatedValue("left");
		view.transform.bounds.top = (Float) animation.getAnimatedValue("top");
		view.transform.bounds.width = (Float) animation.getAnimatedValue("width");
		view.transform.bounds.height = (Float) animation.getAnimatedValue("height");
		view.alpha = (Integer) animation.getAnimatedValue("alpha");
		view.invalidate();
		((Activity) view.getContext()).getWindow().getDecorView().invalidate();
	}

}
