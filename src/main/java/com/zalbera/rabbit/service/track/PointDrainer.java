/*
 * Runs on the work thread and empties the queue that onLocationChanged fills, writing each point
 * to the cache, copying it into lastPoint and returning it to the point pool.
 */
package com.zalbera.rabbit.service.track;

import com.zalbera.btfile.BtPoint;

class PointDrainer implements Runnable {
    PointDrainer(final TrackRecorder owner) {
        this.owner = owner;
    }

    private final TrackRecorder owner;

    @Override
    public void run() {
        while (true) {
            BtPoint point = null;
            boolean isEmpty = false;
            // The lock covers only the check and the poll, so the cache write below runs without
            // it and does not stall onLocationChanged.
            synchronized (owner.pendingPoints) {
                isEmpty = owner.pendingPoints.isEmpty();
                if (!isEmpty) {
                    point = owner.pendingPoints.pollFirst();
                }
            }

            if (isEmpty)
                break;

            if (point != null) {
                owner.cache.addPoint(point);

                owner.lastPoint.copy(point);

                // Recycled only after the copy, since recycling clears the point.
                owner.recyclePoint(point);
            }
        }
    }

}
