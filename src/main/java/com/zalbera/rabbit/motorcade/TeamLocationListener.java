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
        // Fixes with no city are ignored and the client keeps running. The first fix with a city
        // stops it.
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            activity.locationClient.stop();
            activity.currentLocation = location;
            // An existing locationEvent takes priority: the map moves to it and its address is
            // reverse-geocoded, not the device fix.
            if (activity.locationEvent != null) {
                activity.moveToPoint(new LatLng(activity.locationEvent.getLatitude(), activity.locationEvent.getLongitude()));
                activity.searchAddress(new LatLng(activity.locationEvent.getLatitude(), activity.locationEvent.getLongitude()));
            } else {
                // No lookup is needed here because province, city and district come from the fix
                // itself.
                activity.locationEvent = new LocationEvent();
                activity.moveToLocation(location);
                activity.locationEvent.setLongitude(location.getLongitude());
                activity.locationEvent.setLatitude(location.getLatitude());
                activity.locationEvent.setProvince(location.getProvince());
                activity.locationEvent.setCity(location.getCity());
                activity.locationEvent.setDistrict(location.getDistrict());
            }
        }
    }
}
