/*
 * Keeps the page indicator group in step with the pager by checking the child of groupIndex at the
 * selected page's index.
 */
package com.zalbera.rabbit.equipment;

import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
	final ProductDetialActivity activity;
	ProductPageChangeListener(ProductDetialActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// The group needs a child for each page, because getChildAt returns null for an index
		// outside the group.
		activity.groupIndex.check(activity.groupIndex.getChildAt(position).getId());
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
