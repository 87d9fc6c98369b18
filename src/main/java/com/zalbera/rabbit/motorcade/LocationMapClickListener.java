/*
 * On any map tap, sets the activity's isLocated flag and starts its location client so a new fix
 * is requested. POI taps return false and are not consumed.
 */
package com.zalbera.rabbit.motorcade;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class LocationMapClickListener implements BaiduMap.OnMapClickListener {

    final LocationActivity activity;

    LocationMapClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.isLocated = true;
        activity.locationClient.start();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
