/*
 * Delayed task that reverse-geocodes whatever point sits at the map's current centre, skipping the
 * lookup when the activity has no map.
 */
package com.zalbera.rabbit.motorcade;

class TeamAddressCenterTask implements Runnable {
    final TeamAddressTouchListener listener;

    TeamAddressCenterTask(TeamAddressTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.map != null) {
            listener.activity.reverseGeocode(listener.activity.map.getMapStatus().target);
        }
    }
}
