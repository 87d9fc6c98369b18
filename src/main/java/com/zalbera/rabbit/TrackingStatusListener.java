/*
 * Tracking callback registered from onCreate to onDestroy; each statistics update passes the
 * tracking status to the center status tab view.
 */
package com.zalbera.rabbit;

import android.location.Location;

import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.rabbit.service.TrackManager;

class TrackingStatusListener implements TrackManager.TrackDataListener{

	final RabbitActivity activity;
	
	TrackingStatusListener(RabbitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatisticUpdate(int status, BtStatisticInfo info, String elapsedTime) {
		activity.statusTab.setStatus(status);
	}

	@Override
	public void onLocationUpdate(Location loc,int distance,int altitude) {
	}
}
