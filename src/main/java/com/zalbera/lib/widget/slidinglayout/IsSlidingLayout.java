package com.zalbera.lib.widget.slidinglayout;

/**
 * A layout whose front panel slides open (over the back view) and closed (out of the way).
 */
public interface IsSlidingLayout {

	interface SlidingListener {
		/** alpha: 1 fully open, 0 fully closed */
		void onSlide(float alpha);

		void onSlideOpened();

		void onSlideClosed();
	}

	void openSlide();

	void closeSlide();

	boolean isSlideOpened();

	void setSlidingListener(SlidingListener listener);
}
