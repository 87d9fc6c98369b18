/*
 * Routes clicks to the medal detail activity's shared onClick with the clicked view, after
 * ButterKnife's debouncing drops rapid repeats.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * @packAge com.zalbera.rabbit.person
 */
final  class MedalLeftArrowClickListener extends DebouncingOnClickListener {
	final MyMedalDetailActivity activity;

	MedalLeftArrowClickListener(MyMedalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onClick(view);
	}
}
