// Stand-in for the Baidu map SDK: converts WGS-84 (GPS) coordinates to BD-09, through the app's own GeoConvert.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.zalbera.convert.GeoConvert;

public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng p) {
        coord = p;
        return this;
    }

    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        double[] lat = new double[1], lng = new double[1];
        GeoConvert.wgs2bd(coord.latitude, coord.longitude, lat, lng);
        return new LatLng(lat[0], lng[0]);
    }
}
