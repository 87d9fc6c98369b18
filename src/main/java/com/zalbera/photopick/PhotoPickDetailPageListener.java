/*
 * Passes each newly selected page index from the detail pager to the activity so its state follows
 * the page shown; scroll callbacks do nothing.
 */
package com.zalbera.photopick;

import android.support.v4.view.ViewPager;

class PhotoPickDetailPageListener implements ViewPager.OnPageChangeListener {

	final PhotoPickDetailActivity activity;

	PhotoPickDetailPageListener(PhotoPickDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		activity.updatePageState(index);
	}
}
