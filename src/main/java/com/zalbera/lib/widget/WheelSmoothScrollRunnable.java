/*
 * Smoothly scrolls so that item index plus the wheel's offset becomes the middle row; index 0
 * scrolls to y 0.
 */
package com.zalbera.lib.widget;

class WheelSmoothScrollRunnable implements Runnable {
	final WheelView view;
	final int index;

	WheelSmoothScrollRunnable(WheelView wheelview, int positionIn) {
		this.view = wheelview;
		this.index = positionIn;
	}

	@Override
	public void run() {
		view.smoothScrollTo(0, index * view.itemHeight);
	}
}
