/*
 * Handles the first Baidu location fix that carries a city. It stops further locating and shows
 * the fix's address. If the activity already holds a location event, the map moves to that event's
 * stored point; otherwise a new event is built from the fix.
 */
package com.zalbera.rabbit.motorcade;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.zalbera.rabbit.motorcade.event.LocationEvent;

/**
 * 百度地图定位回调
 */
class MarkMapPointLocationListener implements BDLocationListener {
    final MarkMapPointActivity activity;

    MarkMapPointLocationListener(com.zalbera.rabbit.motorcade.MarkMapPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes with an empty city are skipped, and the client keeps running until one with a city
        // arrives.
        if (!TextUtils.isEmpty(location.getCity())) {
            // Stopping at this point makes the first usable fix the only one handled.
            activity.locationClient.stop();
            activity.lastLocation = location;
            activity.showAddress(location.getDistrict(), location.getStreet() + location.getStreetNumber());

            // An existing event wins, so the map centres on its saved coordinates rather than on
            // the device fix.
            if (activity.locationEvent != null) {
                activity.moveToLatLng(new LatLng(activity.locationEvent.getLatitude(),activity.locationEvent.getLongitude()));
            } else {
                // With no event yet, the fix seeds a new one with its coordinates, province, city
                // and district.
                activity.locationEvent = new LocationEvent();
                activity.updateMyLocation(location);
                activity.locationEvent.setLongitude(location.getLongitude());
                activity.locationEvent.setLatitude(location.getLatitude());
                activity.locationEvent.setProvince(location.getProvince());
                activity.locationEvent.setCity(location.getCity());
                activity.locationEvent.setDistrict(location.getDistrict());
            }

        }
    }
}
