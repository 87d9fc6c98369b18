/*
 * Saves the detail list's scroll state into the activity. The first visible position is stored
 * only when scrolling goes idle, but the first child's top offset is stored on every state change.
 */
package com.zalbera.rabbit.challenge;

import android.view.View;
import android.widget.AbsListView;

class ChallengeDetailScrollListener implements AbsListView.OnScrollListener {
	  final ChallengeDetialActivity activity;

	  ChallengeDetailScrollListener(
			  ChallengeDetialActivity activity) {
	    this.activity = activity;
	  }

	  @Override public void onScrollStateChanged(
	    AbsListView view, 
	    int scrollState) {
	    if (scrollState == 0) {
	      activity.scrollPosition = activity.listView.getFirstVisiblePosition();
	    }
	    if (activity.listView.getCount() != 0) {
	      View v = activity.listView.getChildAt(0);
	      // getTop is zero or negative when the first row is partly scrolled off. A missing child
	      // gives 0.
	      activity.scrollOffset = v == null ? 0 : v.getTop();
	    } else {
	      activity.scrollOffset = 0;
	    }
	  }

	  @Override public void onScroll(
	    AbsListView view, 
	    int firstVisibleItem, 
	    int visibleItemCount, 
	    int totalItemCount) {
	  }
	}
