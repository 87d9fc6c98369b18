/*
 * Handles a location fix for TeamAddressActivity. The first fix that carries a city stops the
 * location client and is kept as lastLocation. If the activity already has a teamLocation, the map
 * moves to that saved point and its address is looked up again; otherwise a new teamLocation is
 * filled with the fix's coordinates, province, city and district, and the map shows the device
 * position.
 */
package com.zalbera.rabbit.motorcade;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.zalbera.rabbit.motorcade.event.LocationEvent;

class TeamLocationListener implements BDLocationListener {
    final TeamAddressActivity activity;

    TeamLocationListener(TeamAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes without a city are skipped and the client keeps running, so updates continue until
        // one has a city.
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            activity.locationClient.stop();
            activity.lastLocation = location;
            // An existing teamLocation is never overwritten by the fix here; only its address
            // parts may change later through reverseGeocode.
            if (activity.teamLocation != null) {
                activity.showLocation(new LatLng(activity.teamLocation.getLatitude(), activity.teamLocation.getLongitude()));
                activity.reverseGeocode(new LatLng(activity.teamLocation.getLatitude(), activity.teamLocation.getLongitude()));
            } else {
                activity.teamLocation = new LocationEvent();
                activity.showMyLocation(location);
                activity.teamLocation.setLongitude(location.getLongitude());
                activity.teamLocation.setLatitude(location.getLatitude());
                activity.teamLocation.setProvince(location.getProvince());
                activity.teamLocation.setCity(location.getCity());
                activity.teamLocation.setDistrict(location.getDistrict());
            }
        }
    }
}
