/*
 * Lets the user pick a point on a Baidu map and returns it as a LocationEvent posted on the
 * default EventBus. When started with a LocationEvent extra, onStart centres on its coordinates
 * and fills in its address. Without one, onStart starts the location client instead. Listener
 * objects for location, map clicks, touches, text changes and geocoding are built with this
 * activity and call back into its package-private members. reverseGeocode writes a chosen point
 * into locationEvent and starts an address lookup, and the mark button posts the event and closes
 * the screen.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.motorcade.event.LocationEvent;
import com.zalbera.rabbit.widget.LoadingButton;

import de.greenrobot.event.EventBus;

public class MarkMapPointActivity extends BaseActivity {

    public static void start(Context context, LocationEvent locationEvent) {
        Intent intent = new Intent(context, MarkMapPointActivity.class);
        intent.putExtra("location", locationEvent);
        context.startActivity(intent);
    }

    @InjectView(R.id.bmapView)
    MapView mMapView;
    @InjectView(R.id.et_address)
    EditText et_address;
    @InjectView(R.id.tv_district)
    TextView tv_district;
    @InjectView(R.id.bt_mark)
    LoadingButton bt_mark;
    @InjectView(R.id.iv_location)
    ImageView iv_location;

    BaiduMap baiduMap;
    LocationClient locationClient;
    /**
     * Read by click() for the locate icon. It stays null until a fix is assigned to it, and until
     * then that icon does nothing.
     */
    BDLocation lastLocation = null;
    boolean hasLocation = false;
    private BDLocationListener locationListener = new MarkMapPointLocationListener(this);
    /**
     * Stays null when the activity is started without the extra. Then reverseGeocode does nothing
     * and the mark button only finishes.
     */
    LocationEvent locationEvent;
    GeoCoder geoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_point_map);
        // Injection must come before setupViews, because setupMap reads the injected button and
        // map view.
        ButterKnife.inject(this);
        if (getIntent().getParcelableExtra("location")!=null){
            locationEvent=getIntent().getParcelableExtra("location");
        }
        setupViews();
    }

    private void setupViews() {
        // Map setup runs before the location client is created. The client is configured before
        // onStart may start it.
        setupMap();
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        configureLocationClient();
        baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setOnMapClickListener(new MarkMapPointMapClickListener(this));
        baiduMap.setOnMapTouchListener(new MarkMapPointTouchListener(this));
        // Edits to the address field go to a watcher that holds this activity.
        et_address.addTextChangedListener(new AddressTextWatcher(this));
    }

    /**
     * 设置地图
     */
    private void setupMap() {
        bt_mark.setText("确定");
        baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        mMapView.showScaleControl(false);// 隐藏比例尺
        mMapView.showZoomControls(false);// 隐藏放大缩小按钮
        // 百度logo
        mMapView.removeViewAt(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back to the screen restarts location updates or
        // re-centres on the passed point again.
        if (locationEvent == null) {
            locationClient.start();
        } else {
            moveToLatLng(new LatLng(locationEvent.getLatitude(), locationEvent.getLongitude()));
            if (!TextUtils.isEmpty(locationEvent.getAddress())) {
                et_address.setText(locationEvent.getAddress());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the map view, the location listener and client, and the geocoder. Views are
        // reset only after super.onDestroy().
        mMapView.onDestroy();
        lastLocation = null;
        if (locationListener != null)
            locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        if (geoCoder != null)
            geoCoder.destroy();
        super.onDestroy();
        // Nulls the injected views. The null checks in showAddress rely on this once the activity
        // is gone.
        ButterKnife.reset(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView must receive the activity's resume and pause calls to run its
        // rendering correctly.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void configureLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setIgnoreKillProcess(false);// 设置杀死进程时是否停止定位
        locationClient.setLocOption(option);// 设置locationClientOption

    }

    /**
     * 更新定位图标
     */
    void updateMyLocation(BDLocation location) {
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(true);
            com.baidu.mapapi.map.MyLocationData locData = new com.baidu.mapapi.map.MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18);
            baiduMap.setMapStatus(statusUpdate);

        }
    }

    /**
     * Like updateMyLocation but with no accuracy radius, because a plain LatLng carries none. It
     * also jumps to zoom 18 with no animation.
     */
    void moveToLatLng(LatLng latLng) {
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(true);
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(100).latitude(latLng.latitude)
                    .longitude(latLng.longitude).build();
            baiduMap.setMyLocationData(locData);
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 18);
            baiduMap.setMapStatus(statusUpdate);
        }
    }

    /**
     * 进行标记
     */
    void reverseGeocode(LatLng latLng) {
        // Needs both a point and a LocationEvent; otherwise nothing changes and no lookup starts.
        if (latLng != null && locationEvent != null) {
            showAddress("获取中...", "");
            bt_mark.showLoading();
            // The coordinates are stored before the lookup, so the event keeps the chosen point
            // even if no address comes back.
            locationEvent.setLatitude(latLng.latitude);
            locationEvent.setLongitude(latLng.longitude);
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(latLng);
            // One GeoCoder is created on first lookup and reused until destroy.
            if (geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(new GeoCodeListener(this));
            }
            geoCoder.reverseGeoCode(option);
        }
    }

    void showAddress(String district, String address) {
        if (bt_mark != null && et_address != null) {
            // Posts StartMarkRunnable on the mark button 800 ms after every address update,
            // including the placeholder shown when a lookup starts.
            bt_mark.postDelayed(new StartMarkRunnable(this), 800);
            tv_district.setText(district);
            et_address.setText(address);
            // Moves the cursor to the end of the new text. A null address would throw here.
            et_address.setSelection(address.length());
        }
    }

    @OnClick({R.id.bt_mark, R.id.iv_location})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                // Does nothing until a fix has been stored. Otherwise it re-centres on the last
                // fix and looks up its address.
                if (lastLocation != null) {
                    updateMyLocation(lastLocation);
                    reverseGeocode(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                }
                break;
            case R.id.bt_mark:
                if (locationEvent != null) {
                    // Posts the event with the trimmed text from the address field, so the user's
                    // edits override the geocoded address.
                    locationEvent.setAddress(et_address.getText().toString().trim());
                    EventBus.getDefault().post(locationEvent);
                }
                // Finishes even when there is no event to post.
                finish();
                break;
        }
    }
}
