// Stand-in for the Baidu map SDK: the map's state (status, overlays, location dot, listeners); nothing is rendered.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    /** Starts on Beijing at zoom 12, as the SDK's map does. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnMapTouchListener mapTouchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.invalidate();
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status, view.getWidth(), view.getHeight());
        view.invalidate();
    }

    /** Applied at once: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** Draws the map view into a bitmap of the given area and hands it over on the main looper. */
    public void snapshotScope(final Rect rect, final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Rect area = rect != null ? rect : new Rect(0, 0, view.getWidth(), view.getHeight());
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, area.width()), Math.max(1, area.height()),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.translate(-area.left, -area.top);
                view.draw(canvas);
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    /** A tap at (x, y): the topmost marker under it, else the point on the map. */
    void tap(float x, float y) {
        int w = view.getWidth(), h = view.getHeight();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlays.get(i);
            if (marker.position == null || marker.icon == null) {
                continue;
            }
            float[] p = Projection.toScreen(status, marker.position, w, h);
            int iw = marker.icon.bitmap.getWidth(), ih = marker.icon.bitmap.getHeight();
            if (x >= p[0] - iw / 2f && x <= p[0] + iw / 2f && y >= p[1] - ih && y <= p[1]) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(Projection.fromScreen(status, x, y, w, h));
        }
    }

    /** A drag by (dx, dy) pixels moves the centre the other way, when scrolling is allowed. */
    void drag(float dx, float dy) {
        if (!uiSettings.scrollGesturesEnabled) {
            return;
        }
        int w = view.getWidth(), h = view.getHeight();
        LatLng target = Projection.fromScreen(status, w / 2f - dx, h / 2f - dy, w, h);
        status = new MapStatus(target, status.zoom);
        view.invalidate();
    }
}
