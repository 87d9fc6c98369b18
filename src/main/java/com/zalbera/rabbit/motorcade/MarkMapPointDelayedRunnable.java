/*
 * Reverse-geocodes the point at the current map centre, skipping the call when the activity's
 * baiduMap is null. MarkMapPointTouchListener posts it after a finger lifts.
 */
package com.zalbera.rabbit.motorcade;

class MarkMapPointDelayedRunnable implements Runnable {

    final MarkMapPointTouchListener parent;

    MarkMapPointDelayedRunnable(MarkMapPointTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.baiduMap != null) {
            parent.activity.reverseGeocode(parent.activity.baiduMap.getMapStatus().target);
        }
    }
}
