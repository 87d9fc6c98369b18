/*
 * Posted to the UI handler after each statistics callback, this hands the shared statistics
 * objects to the listener and does nothing when none is set.
 */
package com.zalbera.rabbit.service.track;

class NotifyListenerTask implements Runnable {
    NotifyListenerTask(final TrackRecorder owner) {
        this.owner = owner;
    }

    private final TrackRecorder owner;

    @Override
    public void run() {
        if (owner.listener != null)
            owner.listener.onStatisticEnd(owner.statisticInfo, owner.statisticStatus);
    }
}
