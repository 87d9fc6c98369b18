/*
 * Responds to page changes in GuideFragment: it moves the indicator, finishes the guide on the
 * sixth page, and sets the background for each page.
 */
package com.zalbera.rabbit.start;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.task.TaskPool;

/**
 * Guide界面: 页面变化监听器
 */
class GuideFragmentPageListener implements ViewPager.OnPageChangeListener {

	final GuideFragment fragment;

	GuideFragmentPageListener(GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 切换指示器
		fragment.indicator.check(position);
		// 切换背景
		if (position == 5) {
			// Sixth page: hides the pager and the dots, then stores and reports step 1. With no
			// listener set, the method returns here and skips the background step.
			fragment.pager.setVisibility(View.GONE);
			fragment.indicator.setVisibility(View.GONE);
			fragment.currentPage = 1;
			if (fragment.listener == null) {
				return;
			}
			fragment.listener.onStepChanged(1);
		}

		// Pages 4 and 5 get a transparent background after 200 ms through ClearBackgroundRunnable;
		// earlier pages get the main background colour at once.
		if (position >= 4) {
			// 从第4页起，200毫秒后去掉背景
			TaskPool.postDelayed(
					this.toString(),
					new ClearBackgroundRunnable(this), 200);
		} else {
			fragment.rootView.setBackgroundResource(R.color.cmm_main_back);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
