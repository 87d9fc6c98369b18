/*
 * Forwards a click to the adapter's listener, passing the rank held by the ViewHolder tagged on
 * the clicked view; does nothing without a listener.
 */
package com.zalbera.rabbit.challenge.adapter;

import android.view.View;

class ChallengeRankClickListener implements View.OnClickListener {

	final ChallengeRankAdapter adapter;

	ChallengeRankClickListener(ChallengeRankAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void onClick(View view) {
		if (adapter.listener != null){
			ChallengeRankAdapter.ViewHolder holder = (ChallengeRankAdapter.ViewHolder) view.getTag();
			adapter.listener.onRankClick(holder.rank);
		}
	}
}
