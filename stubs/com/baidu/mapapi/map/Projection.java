// Stand-in for the Baidu map SDK: Web Mercator maths between points and map pixels.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

final class Projection {
    private Projection() {
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(double lng, float zoom) {
        return (lng + 180) / 360 * worldSize(zoom);
    }

    static double worldY(double lat, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /** Screen position of p on a map of the given size centred on status.target. */
    static float[] toScreen(MapStatus status, LatLng p, int width, int height) {
        double cx = worldX(status.target.longitude, status.zoom);
        double cy = worldY(status.target.latitude, status.zoom);
        return new float[]{(float) (worldX(p.longitude, status.zoom) - cx + width / 2.0),
                (float) (worldY(p.latitude, status.zoom) - cy + height / 2.0)};
    }

    static LatLng fromScreen(MapStatus status, float x, float y, int width, int height) {
        double cx = worldX(status.target.longitude, status.zoom);
        double cy = worldY(status.target.latitude, status.zoom);
        return fromWorld(cx + x - width / 2.0, cy + y - height / 2.0, status.zoom);
    }
}
