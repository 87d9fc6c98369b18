/*
 * Passes each click to IntroMoviesFragment.click; the debouncing base class drops rapid repeat
 * clicks before doClick runs.
 */
package com.zalbera.rabbit.start;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IntroMoviesClickListener extends DebouncingOnClickListener {

	final IntroMoviesFragment fragment;

	IntroMoviesClickListener(IntroMoviesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.click(view);
	}
}
