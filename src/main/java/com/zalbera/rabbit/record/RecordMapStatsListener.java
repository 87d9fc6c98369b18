/*
 * Feeds TrackManager statistics and GPS fixes into RecordMapFragment. Statistics update the speed
 * and time views and redraw the track, and fixes move the my-location marker. Code 0 clears the
 * map and resets the texts, and started marks a pending full redraw.
 */
package com.zalbera.rabbit.record;

import android.location.Location;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.convert.GeoConvert;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.service.TrackManager;

class RecordMapStatsListener implements TrackManager.TrackDataListener {
    final RecordMapFragment fragment;
    /**
     * One-element output buffers for GeoConvert.wgs2bd, reused on every fix.
     */
    private double[] latBuffer;
    private double[] lngBuffer;

    RecordMapStatsListener(RecordMapFragment fragment) {
        this.fragment = fragment;
        latBuffer = new double[1];
        lngBuffer = new double[1];
    }

    @Override
    public void onStatisticUpdate(int code, BtStatisticInfo info, String time) {
        // Counted on every update, whatever the code.
        fragment.frameCount++;
        if (code == 0) {
            if (fragment.mapView != null) {
                fragment.mapView.getMap().clear();
            }
            fragment.speedView.setText("00.00");
            fragment.timeView.setText("00:00:00");
        } else {
            // started makes the first non-zero update redraw the track once, then it is cleared.
            if (fragment.started && code != 0 && fragment.mapView != null) {
                fragment.drawTrack();
                fragment.started = false;
            }
            if (fragment.speedView != null) {
                if (info != null) {
                    // Shown in km/h with two decimals, so 4.0 becomes "14.40"; without info the
                    // text is "0.0".
                    fragment.speedView.setText(String.format("%.2f", info.curSpeed * 3.6));
                } else {
                    fragment.speedView.setText("0.0");
                }
            }
            if (fragment.timeView != null) {
                fragment.timeView.setText(time);
            }
            // Code 2 redraws the track on each update that carries info.
            if (info != null && (code == 2)) {
                fragment.drawTrack();
            }
        }
    }

    @Override
    public void onLocationUpdate(Location location, int quality, int signal) {
        // -1 in either coordinate is treated as no fix.
        if (location == null || location.getLatitude() == -1 || location.getLongitude() == -1) {
            return;
        }
        if (fragment.mapView != null && fragment.mapView.getMap() != null) {
            // The converted coordinates go to the map, while LocationHelper receives the
            // unconverted Location.
            GeoConvert.wgs2bd(location.getLatitude(), location.getLongitude(), latBuffer, lngBuffer);
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getAccuracy())
                    .direction(location.getBearing()).latitude(latBuffer[0]).longitude(lngBuffer[0]).build();
            fragment.mapView.getMap().setMyLocationData(locData);
            fragment.currentLatLng = new LatLng(latBuffer[0], lngBuffer[0]);
            if (fragment.following) {
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(fragment.currentLatLng);
                fragment.mapView.getMap().setMapStatus(update);
            }
            LocationHelper.Helper.onGpsLocation(location);
        }
    }
}
