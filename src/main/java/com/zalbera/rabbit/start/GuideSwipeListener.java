/*
 * Swipe-back listener for GuideFragment that treats a fully completed swipe as leaving the guide:
 * it stores step 1 and reports it if a listener is set.
 */
package com.zalbera.rabbit.start;

import com.zalbera.rabbit.widget.swipeback.SwipeBackLayout;

/**
 * Guide部分的事件监听器
 *
 */
class GuideSwipeListener implements SwipeBackLayout.SwipeListener {

	final GuideFragment fragment;

	GuideSwipeListener(GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged(int state) {

	}

	@Override
	public void onScroll(int edgeFlag, float scrollPercent) {
		if (scrollPercent >= 1) {
			fragment.currentPage = 1;
			if (fragment.listener != null) {
				fragment.listener.onStepChanged(1);
			}
		}
	}

	@Override
	public void onScrollFinished() {

	}
}
