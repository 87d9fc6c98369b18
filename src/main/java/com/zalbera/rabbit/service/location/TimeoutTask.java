/*
 * Reports error code -4 to all listeners when no accepted fix arrives within the tracker's
 * 30-second window.
 */
package com.zalbera.rabbit.service.location;

class TimeoutTask implements Runnable {
    final LocationTracker tracker;

    TimeoutTask(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.dispatchError(-4);
    }

}
