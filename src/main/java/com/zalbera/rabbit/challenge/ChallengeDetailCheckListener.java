/*
 * When a radio button is checked, sets the detail activity's rank type and reloads the rank list
 * using the race id, page, limit and order held in the detail store.
 */
package com.zalbera.rabbit.challenge;

import android.widget.RadioGroup;

import com.zalbera.rabbit.R;

class ChallengeDetailCheckListener implements RadioGroup.OnCheckedChangeListener {
	  final ChallengeDetialActivity activity;

	  ChallengeDetailCheckListener(
			  ChallengeDetialActivity activity) {
	    this.activity = activity;
	  }

	  @Override public void onCheckedChanged(
	    RadioGroup group, 
	    int checkedId) {
	    if (activity.detailStore.getChallenge() == null) return; // data is not complete yet
	    // The rb_all button picks rank type 240. Every other id, including -1 when the group is
	    // cleared, picks 241.
	    if (checkedId == R.id.rb_all) activity.rankType = 240;
	  else activity.rankType = 241;
	    activity.loadRankList(
	      activity.detailStore.getRaceId(), 
	      activity.detailStore.getRankPage(), 
	      activity.detailStore.getRankLimit(), 
	      activity.detailStore.getRankOrder(), activity.rankType);
	  }
	}
