/*
 * Handles Baidu location fixes for RecordMapFragment. Each fix updates currentLatLng, but only
 * while TrackManager's code is 0 is it also drawn as the my-location marker.
 */
package com.zalbera.rabbit.record;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zalbera.rabbit.service.TrackManager;

class RecordLocationListener implements BDLocationListener {
    final RecordMapFragment fragment;

    RecordLocationListener(RecordMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (fragment.mapView != null) {
            // Stored even during a recording, so the location button can still centre on the
            // latest fix.
            fragment.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            //未记录时定位
            if (TrackManager.getInstance().getCode() == 0) {
                // 即时显示
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                fragment.mapView.getMap().setMyLocationData(locData);
                // Touching the map turns following off and the location button turns it on; while
                // it is on, each fix recentres the map.
                if (fragment.following) {
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(fragment.currentLatLng);
                    fragment.mapView.getMap().setMapStatus(update);
                }
            }
        }
    }
}
