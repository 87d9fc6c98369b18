/*
 * Appends one page of points results to the fragment: each Integral gets its track path resolved
 * before it joins trackList, and then every DatePoints entry is added to datePointsList.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.net.webEntity.IntegralResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.DatePoints;
import com.zalbera.rabbit.person.model.Integral;

/**
 * @packAge com.zalbera.rabbit.person
 */
class IntegralResultApplier implements Runnable{
	final IntegralFragment fragment;
	final WebResult result;

	IntegralResultApplier(IntegralFragment fragment, WebResult result) {
		this.fragment = fragment;
		this.result = result;
	}

	/**
	 * Nothing is cleared here, so each run adds to whatever the lists already hold.
	 */
	@Override
	public void run() {
		for (Integral integral : ((IntegralResult) result.getData()).getList()) {
			fragment.resolveTrackPath(integral);
			fragment.trackList.add(integral);
		}
		for (DatePoints datePoints : ((IntegralResult) result.getData()).getDatePoints()) {
			fragment.datePointsList.add(datePoints);
		}
	}
}
