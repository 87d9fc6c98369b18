/*
 * Shows the live recording map. On creation it sets up a Baidu MapView with a my-location layer
 * and no scale, zoom, compass or rotation controls, and it wires the data panel and the location,
 * decrease and increase buttons to one shared click listener. Starting the page registers a track
 * listener with TrackManager and starts the location client with a location listener, and ending
 * the page undoes both. drawTrack redraws the whole route from a TrackManager snapshot cursor at
 * most once every two seconds, splitting it into solid runs joined by dotted links. On resume the
 * camera animates to the last known location.
 */
package com.zalbera.rabbit.record;

import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.service.TrackManager;
import com.zalbera.convert.GeoConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹记录界面的地图交互界面
 */
public class RecordMapFragment extends BaseFragment {

    /**
     * Null after onDestroyView; drawTrack checks this before it touches the map.
     */
    MapView mapView;
    //是否跟踪。
    boolean following=true;
    //上次刷新track的时间，用于限制drawTrack的刷新频率。
    private long lastRefreshTime=0L;
    int frameCount=0;
    boolean started=false;

    TextView timeView, speedView;
    private ViewGroup dataPanel;
    private ImageView locationButton;
    private ImageView decreaseButton;
    private ImageView increaseButton;
    /**
     * Set only while drawTrack reads a snapshot, and each snapshot it takes is closed before
     * drawTrack returns.
     */
    private Cursor trackCursor;

    /**
     * One listener instance serves the location, decrease and increase buttons.
     */
    private View.OnClickListener clickListener = new RecordMapControlClickListener(this);
    BDLocationListener locationListener = new RecordLocationListener(this);
    TrackManager.TrackDataListener trackListener = new RecordMapStatsListener(this);
    LatLng currentLatLng;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_map, container, false);
        mapView = (MapView) view.findViewById(R.id.frg_map);
        mapView.showScaleControl(false);//比例尺
        mapView.showZoomControls(false);//缩放控件

        // Enabling the my-location layer lets the MyLocationData set in updateMyLocation appear on
        // the map; NORMAL mode with a null marker keeps the default icon.
        mapView.getMap().setMyLocationEnabled(true);
        mapView.getMap().getUiSettings().setCompassEnabled(false);//指南针
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mapView.getMap().setMyLocationConfigeration(config);
        //只支持平移和缩放
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        //移除地图控件的第二个子视图
        mapView.removeViewAt(1);

        mapView.getMap().setOnMapTouchListener(new RecordMapTouchListener(this));
        //数据面板。
        timeView = (TextView) view.findViewById(R.id.tv_time);
        // The time and speed views share the typeface held by the application object.
        timeView.setTypeface(RabbitApplication.getInstance().getTypeface());
        speedView = (TextView) view.findViewById(R.id.tv_speed);
        speedView.setTypeface(RabbitApplication.getInstance().getTypeface());

        dataPanel = (ViewGroup) view.findViewById(R.id.pad_data);
        locationButton = (ImageView) view.findViewById(R.id.iv_location);
        locationButton.setOnClickListener(clickListener);
        decreaseButton = (ImageView) view.findViewById(R.id.iv_decrease);
        increaseButton = (ImageView) view.findViewById(R.id.iv_increase);
        decreaseButton.setOnClickListener(clickListener);
        increaseButton.setOnClickListener(clickListener);
        return view;
    }
    @Override
    public void onPageStart() {
        super.onPageStart();
        started=true;
        // removeListener in onPageEnd is given these same field instances, so registration and
        // removal stay paired.
        TrackManager.getInstance().addListener(trackListener);
        // The client is initialized and given the listener before it starts, so its fixes go to
        // locationListener from the start.
        LocationHelper.Helper.initClient();
        LocationHelper.Helper.setLocationListener(locationListener);
        LocationHelper.Helper.startClient();
    }
    @Override
    public void onPageEnd() {
        super.onPageEnd();
        TrackManager.getInstance().removeListener(trackListener);
        LocationHelper.Helper.setLocationListener((BDLocationListener) null);
        LocationHelper.Helper.stopClient();
        // This only drops the reference, because drawTrack has already closed every cursor it
        // opened.
        trackCursor = null;
    }

    /**
     * Rebuilds every overlay from the full snapshot rather than appending, so it can be called on
     * each update and the two-second gate drops the extra calls.
     */
    final void drawTrack(){
        if(mapView==null||mapView.getMap()==null){
            return ;
        }
        // uptimeMillis does not follow wall-clock changes. Example: after a draw at 8500 ms, a
        // call at 10000 ms sees a 1500 ms gap and returns, while a call at 10600 ms draws.
        // lastRefreshTime starts at 0, so the first call passes.
        long currentRefreshTime=SystemClock.uptimeMillis();
        if(currentRefreshTime-lastRefreshTime<2000L){
            return;
        }
        // The timestamp is taken before the snapshot is checked, so an empty or short snapshot
        // still uses up the two-second window.
        lastRefreshTime=currentRefreshTime;

        //为了避免每次绑定时，处理track轨迹点耗时，这里用游标。
        trackCursor = TrackManager.getInstance().getSnapshot();
        if(trackCursor != null) {
            // Fewer than two fixes cannot form a line, so the cursor is closed and the earlier
            // drawing stays, because clear has not run yet.
            if(trackCursor.getCount()<2) {
                trackCursor.close();
                trackCursor = null;
                return ;
            }
        } else {
            return ;
        }

        // Removes all earlier overlays so the route is not drawn on top of its previous copy.
        mapView.getMap().clear();

        PolylineOptions polylineOptions=new PolylineOptions();
        List<LatLng> points = new ArrayList<LatLng>();

        double lat=0D,lng=0D;
        // Single-element arrays act as output parameters for the converted latitude and longitude.
        double[] bdLat = new double[1], bdLng = new double[1];

        while(trackCursor.moveToNext()){
            // The fixes are stored as the GPS gave them; the map, like the rider's dot, is in BD-09.
            GeoConvert.wgs2bd(trackCursor.getDouble(0), trackCursor.getDouble(1), bdLat, bdLng);
            lat=bdLat[0];
            lng=bdLng[0];

            // 状态为2的点：先画出已有的实线，再用虚线连到该点
            if(trackCursor.getInt(3) == 2 && points.size()>= 2){
                //draw solid line
                polylineOptions.points(points);
                polylineOptions.color(0xFFFF0000);
                mapView.getMap().addOverlay(polylineOptions);
                //draw dotted line
                PolylineOptions dottedOptions = new PolylineOptions();
                LatLng pauseLatlng = points.get(points.size() - 1);
                List<LatLng> dottedPoints = new ArrayList<>();
                dottedPoints.add(pauseLatlng);
                dottedPoints.add(new LatLng(lat,lng));
                dottedOptions.points(dottedPoints);
                dottedOptions.color(0xFFFF0000);
                dottedOptions.dottedLine(true);
                mapView.getMap().addOverlay(dottedOptions);
                //reset
                polylineOptions = new PolylineOptions();
                points = new ArrayList<LatLng>();
                points.add(new LatLng(lat, lng));
            } else {
                points.add(new LatLng(lat, lng));
            }
        }
        // The cursor can be closed here because every point is already copied into the list.
        trackCursor.close();

        // A final run of one point, for example when the last row has status 2, draws nothing.
        if(points.size()>=2){
            polylineOptions.points(points);
            polylineOptions.color(0xFFFF0000);
            mapView.getMap().addOverlay(polylineOptions);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is resumed with the fragment, and then the camera moves to the latest fix
        // if one exists.
        mapView.onResume();
        updateMyLocation();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the map along with the view and nulls the field so a later drawTrack call
        // returns early.
        mapView.onDestroy();
        mapView = null;
    }

    /**
     * true moves the panel's top to minus its height, above its parent's top; false animates it
     * back to 0 and makes it visible. Both run for 500 ms.
     */
    public void slideDataPanel(boolean isOut) {
        if(isOut) {
            dataPanel.animate().yBy(0).y(-dataPanel.getHeight())
                    .setDuration(500).start();
        } else {
            dataPanel.animate().yBy(-dataPanel.getHeight()).y(0)
                    .setDuration(500).start();
            dataPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until LocationHelper has a location. Otherwise it stores currentLatLng, shows
     * it as the my-location marker and animates the camera there at zoom 18 over 500 ms, using the
     * coordinates exactly as BDLocation reports them.
     */
    private void updateMyLocation() {
        MapStatusUpdate makeupdate = null;
        BDLocation bdLocation = LocationHelper.Helper.getBdLocation();
        if(bdLocation != null) {
            currentLatLng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
            makeupdate = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 18.0F);
        }

        if(makeupdate != null) {
            MyLocationData.Builder locaitonBuilder = new MyLocationData.Builder();
            locaitonBuilder.latitude(currentLatLng.latitude);
            locaitonBuilder.longitude(currentLatLng.longitude);
            MyLocationData locationData = locaitonBuilder.build();
            mapView.getMap().setMyLocationData(locationData);
            //map with animation
            mapView.getMap().animateMapStatus(makeupdate, 500);
        }
    }
}
