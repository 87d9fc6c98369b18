/*
 * Touch filter for the slider. A gesture whose down event lands right of labelPadding is consumed
 * through its moves and release, so the view's own touch handling never sees it. Gestures starting
 * at or left of labelPadding, and all other actions, pass through.
 */
package com.zalbera.rabbit.widget;

import android.view.MotionEvent;
import android.view.View;

class SlideTouchListener implements View.OnTouchListener {
	private boolean startedInside;

	final SlideToUnlock slider;

	SlideTouchListener(SlideToUnlock slider) {
		this.slider = slider;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startedInside = event.getX() > slider.labelPadding;
			result = startedInside;
			break;
		case MotionEvent.ACTION_UP:
			result = startedInside;
			break;
		case MotionEvent.ACTION_MOVE:
			result = startedInside;
			break;
		default:
			result = false;
			break;
		}

		return result;
	}
}
