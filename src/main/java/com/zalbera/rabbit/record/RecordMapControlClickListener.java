/*
 * Handles the zoom-out, zoom-in and location buttons on RecordMapFragment's map; clicks on any
 * other view id do nothing.
 */
package com.zalbera.rabbit.record;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.zalbera.rabbit.R;

class RecordMapControlClickListener implements View.OnClickListener {
    final RecordMapFragment fragment;

    RecordMapControlClickListener(RecordMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_decrease:
                fragment.mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
                break;
            case R.id.iv_increase:
                fragment.mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomIn());
                break;
            case R.id.iv_location:
                // 移动至当前位置，同时切换至跟随模式
                fragment.following = true;
                // Following is set even before a position is known, so the next fix from either
                // location listener recentres the map. The marker set here carries only
                // coordinates, with no accuracy or direction.
                if (fragment.currentLatLng != null) {
                    MyLocationData locData = new MyLocationData.Builder().latitude(fragment.currentLatLng.latitude)
                            .longitude(fragment.currentLatLng.longitude).build();
                    fragment.mapView.getMap().setMyLocationData(locData);
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(fragment.currentLatLng);
                    fragment.mapView.getMap().setMapStatus(update);
                }
                break;
        }
    }
}
