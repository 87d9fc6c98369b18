/*
 * Forwards a tap on a FocusFriendViewHolder to the adapter's FocusClickListener, as the id of the
 * tapped view and the holder's last bound position, so a single instance can serve both the row
 * body and the follow icon.
 */
package com.zalbera.rabbit.discover.adapter;

import android.view.View;

class FocusFriendClickListener implements View.OnClickListener {
	final FocusFriendAdapter.FocusFriendViewHolder holder;

	FocusFriendClickListener(FocusFriendAdapter.FocusFriendViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.clickListener.onFocusClick(v.getId(), holder.position);
	}
}
