/*
 * Links chart selection to the map. Picking a chart point shows the matching route point as the
 * map's location marker, and deselecting hides that marker again.
 */
package com.zalbera.rabbit.book;

import com.baidu.mapapi.map.MyLocationData;
import com.zalbera.btfile.BtPoint;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;

class TrackDetailChartSelectListener implements LineChartOnValueSelectListener {
    final TrackDetailFragment fragment;

    TrackDetailChartSelectListener(TrackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {
        // The chart's pointIndex is used directly as an index into routeData.points, so the chart
        // must be built from that same array; an out-of-range index, a missing map or a missing
        // route makes the selection do nothing.
        if(fragment.mapView != null && fragment.routeData != null && fragment.routeData.points != null && pointIndex < fragment.routeData.points.length){
            BtPoint point = fragment.routeData.points[pointIndex];
            MyLocationData locData = new MyLocationData.Builder().latitude(point.lat).longitude(point.lon).build();
            fragment.mapView.getMap().setMyLocationData(locData);
            fragment.mapView.getMap().setMyLocationEnabled(true);
        }
    }

    @Override
    public void onValueDeselected() {
        if(fragment.mapView != null) fragment.mapView.getMap().setMyLocationEnabled(false);
    }
}
