/*
 * Finishes the medal list activity on any click of the view it is attached to, which closes that
 * screen.
 */
package com.zalbera.rabbit.person;

import android.view.View;

/**
 * @packAge com.zalbera.rabbit.person
 */
class MedalListCloseListener implements View.OnClickListener {
	final MyMedalListActivity activity;

	MedalListCloseListener(MyMedalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
