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
	public void onIndicatorPageChange(int i, int i1) {
		// Only the second index, i1, is passed on. The first index is ignored.
		activity.updateMedal(i1);
	}
}
