/*
 * Carries one fix and its accuracy level onto the Handler's thread and hands both to each listener
 * registered with the tracker when the task runs.
 */
package com.zalbera.rabbit.service.location;

import android.location.Location;

class NotifyLocationTask implements Runnable {
    final LocationTracker tracker;

    final Location location;

    final int level;

    NotifyLocationTask(LocationTracker tracker, Location location, int level) {
        this.tracker = tracker;
        this.location = location;
        this.level = level;
    }

    public void run() {
        for (LocationTracker.TrackListener l : tracker.listeners) {
            l.onLocation(location, level);
        }
    }

}
