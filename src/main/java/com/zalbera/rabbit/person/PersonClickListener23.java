/*
 * Routes clicks to the person fragment's shared onClick, passing the clicked view, after
 * ButterKnife's debouncing drops rapid repeats.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * @packAge com.zalbera.rabbit.person
 */
final  class PersonClickListener23 extends DebouncingOnClickListener {
	final PersonFragment fragment;

	PersonClickListener23(PersonFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick(view);
	}
}
