/*
 * Opens the profile page of the friend last bound to a FindFriendHolder when its row is tapped,
 * and does nothing if no friend with a non-empty id is bound.
 */
package com.zalbera.rabbit.discover.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.person.PersonFragment;

class FindFriendClickListener implements View.OnClickListener {
	final FindFriendAdpater.FindFriendHolder holder;

	FindFriendClickListener(FindFriendAdpater.FindFriendHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The friend is read at click time, not at creation, so a recycled holder opens whichever
		// friend it shows now.
		if (null != holder.friendMid && null != holder.friendMid.getFollow() && !TextUtils.isEmpty(holder.friendMid.getFollow().getId())) {
			SupportFragmentActivity.start(v.getContext(), PersonFragment.newInstance(holder.friendMid.getFollow().getId()));
		}
	}
}
