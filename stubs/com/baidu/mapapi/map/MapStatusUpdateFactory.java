// Stand-in for the Baidu map SDK: builds map status changes (centre, zoom, fitting a box).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(target, current.zoom);
            }
        };
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(target, clamp(zoom));
            }
        };
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                LatLng target = status.target != null ? status.target : current.target;
                float zoom = Float.isNaN(status.zoom) ? current.zoom : clamp(status.zoom);
                return new MapStatus(target, zoom);
            }
        };
    }

    /** Centres the box and, once the map has a size, picks the largest zoom that shows all of it. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                float zoom = current.zoom;
                if (width > 0 && height > 0) {
                    double dx = Math.abs(Projection.worldX(bounds.northeast.longitude, 0)
                            - Projection.worldX(bounds.southwest.longitude, 0));
                    double dy = Math.abs(Projection.worldY(bounds.northeast.latitude, 0)
                            - Projection.worldY(bounds.southwest.latitude, 0));
                    double zx = dx > 0 ? Math.log(width / dx) / Math.log(2) : MAX_ZOOM;
                    double zy = dy > 0 ? Math.log(height / dy) / Math.log(2) : MAX_ZOOM;
                    zoom = clamp((float) Math.min(zx, zy));
                }
                return new MapStatus(bounds.getCenter(), zoom);
            }
        };
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(current.target, clamp(current.zoom + amount));
            }
        };
    }
}
