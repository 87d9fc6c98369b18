package com.zalbera.rabbit.person;

import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * @packAge com.zalbera.rabbit.person
 */
class MedalPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
	final MyMedalDetailActivity activity;

	MedalPageChangeListener(MyMedalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		// Only currentItem is passed on. preItem is ignored.
		activity.updateMedal(currentItem);
	}
}
