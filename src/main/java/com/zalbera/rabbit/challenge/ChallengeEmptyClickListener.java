/*
 * A tap on the empty view resets the challenge list fragment to page 1 and starts the
 * pull-to-refresh layout's automatic refresh.
 */
package com.zalbera.rabbit.challenge;

import android.view.View;

class ChallengeEmptyClickListener implements View.OnClickListener {
	  final ChallengeFragment fragment;

	  ChallengeEmptyClickListener(
			  ChallengeFragment fragment) {
	    this.fragment = fragment;
	  }

	  @Override public void onClick(
	    View view) {
	    fragment.page = 1;
	    fragment.recyclerView.mPtrFrameLayout.autoRefresh(true);
	  }
	}
