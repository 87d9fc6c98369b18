/*
 * Passes each click to the challenge detail activity's onClick. The butterknife debouncing base
 * class drops repeat clicks that arrive before it re-enables.
 */
package com.zalbera.rabbit.challenge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChallengeDetailActionListener extends DebouncingOnClickListener {
	  final ChallengeDetialActivity activity;

	  ChallengeDetailActionListener(
			  ChallengeDetialActivity activity) {
	    this.activity = activity;
	  }

	  @Override public void doClick(
	    View view) {
	    activity.onClick(view);
	  }
	}
