/*
 * Tapping the map zooms in only while the panel is collapsed; POI taps return false, so this
 * listener does not report them as handled.
 */
package com.zalbera.rabbit.book;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class TrackDetailMapClickListener implements BaiduMap.OnMapClickListener {
    final TrackDetailFragment fragment;

    TrackDetailMapClickListener(TrackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (!fragment.panelExpanded) {
            fragment.zoomIn();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
