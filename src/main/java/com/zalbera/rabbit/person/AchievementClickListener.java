/*
 * Forwards any click on the view it is attached to the achievement fragment, which then requests a
 * points grant.
 */
package com.zalbera.rabbit.person;

import android.view.View;

/**成就点击事件
 * @packAge com.zalbera.rabbit.person
 */
class AchievementClickListener implements View.OnClickListener {

	final AchievementPagerFragment fragment;

	AchievementClickListener(AchievementPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.requestPointsGrant();
	}
}
