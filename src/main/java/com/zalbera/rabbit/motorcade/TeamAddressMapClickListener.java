/*
 * Marks TeamAddressActivity as located when the map itself is tapped, which stops
 * TeamAddressTouchListener from scheduling centre lookups; POI taps return false and are left
 * unhandled.
 */
package com.zalbera.rabbit.motorcade;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class TeamAddressMapClickListener implements BaiduMap.OnMapClickListener {
    final TeamAddressActivity activity;

    TeamAddressMapClickListener(TeamAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.located = true;
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }
}
