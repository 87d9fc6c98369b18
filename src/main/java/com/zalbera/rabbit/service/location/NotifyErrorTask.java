/*
 * Delivers one status or error code to every listener registered with the tracker at the moment it
 * runs on the Handler's thread.
 */
package com.zalbera.rabbit.service.location;

class NotifyErrorTask implements Runnable {
    final LocationTracker tracker;

    final int level;

    NotifyErrorTask(LocationTracker tracker, int level) {
        this.tracker = tracker;
        this.level = level;
    }

    public void run() {
        for (LocationTracker.TrackListener l : tracker.listeners) {
            l.onError(level);
        }
    }

}
