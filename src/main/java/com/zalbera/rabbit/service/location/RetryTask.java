/*
 * Restarts GPS updates after 30 seconds with no callback. It unregisters the tracker, fetches a
 * fresh LocationManager, registers again and reschedules itself, so it repeats every 30 seconds
 * until a fix arrives or tracking stops.
 */
package com.zalbera.rabbit.service.location;

import android.content.Context;
import android.location.LocationManager;

class RetryTask implements Runnable {
    final LocationTracker tracker;

    RetryTask(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.handler.removeCallbacks(tracker.retryTask);
        tracker.locationManager.removeUpdates(tracker);
        tracker.locationManager = (LocationManager) tracker.context.getSystemService(Context.LOCATION_SERVICE);
        tracker.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, tracker);
        com.a.a.d.a("gps").b("request gps:runnable");
        tracker.handler.postDelayed(tracker.retryTask, 30 * 1000);
    }
}
