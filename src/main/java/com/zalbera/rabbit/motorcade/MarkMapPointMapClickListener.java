/*
 * Sets the activity's hasLocation flag on any map tap, which stops MarkMapPointTouchListener from
 * scheduling further centre lookups. POI taps return false and are not consumed.
 */
package com.zalbera.rabbit.motorcade;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MarkMapPointMapClickListener implements BaiduMap.OnMapClickListener {

    final MarkMapPointActivity activity;

    MarkMapPointMapClickListener(MarkMapPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.hasLocation = true;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
