/*
 * Shows the points list in the fragment's recycler view, creating the adapter on the first run and
 * refreshing it afterwards.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.person.adapter.IntegralAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * @packAge com.zalbera.rabbit.person
 */
class IntegralAdapterUpdater implements Runnable {
	final IntegralFragment fragment;

	IntegralAdapterUpdater(IntegralFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The first run builds the adapter over trackList and datePointsList, makes the fragment
		// its listener and adds sticky headers; later runs only notify a data change.
		if (null == fragment.adapter) {
			fragment.adapter = new IntegralAdapter(fragment.getActivity(), fragment.trackList,fragment.datePointsList);
			fragment.adapter.setListener(fragment);
			final StickyRecyclerHeadersDecoration decor = new StickyRecyclerHeadersDecoration(fragment.adapter);

			fragment.recyclerview.addItemDecoration(decor);
			fragment.recyclerview.setAdapter(fragment.adapter);
		} else {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
