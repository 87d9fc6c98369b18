/*
 * Saves the detail list's first visible position and the first child's top offset into the
 * activity. The offset is 0 when the list is empty or no child is laid out.
 */
package com.zalbera.rabbit.challenge;

import android.view.View;

class ScrollPositionSaver implements Runnable {
	  final ChallengeDetialActivity activity;

	  ScrollPositionSaver(
			  ChallengeDetialActivity activity) {
	    this.activity = activity;
	  }

	  @Override public void run() {
	    activity.scrollPosition = activity.listView.getFirstVisiblePosition();
	    if (activity.listView.getCount() != 0) {
	      View v = activity.listView.getChildAt(0);
	      activity.scrollOffset = v == null ? 0 : v.getTop();
	    } else {
	      activity.scrollOffset = 0;
	    }
	  }
	}
