/*
 * Shows a team's rally point on a Baidu map, from a TeamInfoModel passed in the intent extra
 * "teamInfoModel". setupMap centres the map on that point at zoom 18 and drops a red marker there.
 * It also creates a location client and registers a listener object built with this activity.
 * updateMyLocation draws the device position and re-centres the map when given a fix. onDestroy
 * unregisters the listener, stops the client and destroys the map view.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.motorcade.model.TeamInfoModel;

/**
 * 车队召集,显示召集地点
 */
public class LocationActivity extends BaseActivity {
    private MapView mapView;
    private BaiduMap baiduMap;
    private TeamInfoModel teamInfo;
    LocationClient locationClient;
    BDLocation lastLocation;
    boolean isLocated;
    /**
     * Built once with this activity. It is registered in setupMap and unregistered in onDestroy
     * with the same instance.
     */
    private BDLocationListener locationListener = new LocationReceiveListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_motorcade_location);
        setupMap();
    }

    private void setupMap() {
        mapView = (MapView) findViewById(R.id.mapView);
        Intent intent = getIntent();
        if (intent != null) {
            teamInfo = intent.getParcelableExtra("teamInfoModel");
            // With an intent that lacks the extra, the method returns before locationClient and
            // baiduMap are set. onDestroy's null check then skips the client.
            if (teamInfo == null)
                return;
        }
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        // Must follow the client's creation, since it sets options on locationClient.
        configureLocationClient();
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setOnMapClickListener(new LocationMapClickListener(this));
        baiduMap.setOnMapTouchListener(new LocationMapTouchListener(this));
        // Animates to the rally point at zoom 18. The marker below uses the same coordinates, so
        // it sits at the centre.
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(teamInfo.getLat(), teamInfo.getLng()), 18);
        baiduMap.animateMapStatus(statusUpdate);
        MarkerOptions teamMarker = new MarkerOptions();
        teamMarker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.comm_red_location));
        LatLng teamPosition=new LatLng(teamInfo.getLat(), teamInfo.getLng());
        // The marker cannot be dragged, so the shown point stays where the team model put it.
        teamMarker.position(teamPosition).draggable(false);
        baiduMap.addOverlay(teamMarker);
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
        // baiduMap stays null when setupMap returned early, and then the call does nothing.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(true);
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18);
            // setMapStatus jumps straight to the fix at zoom 18, whereas setupMap animates to the
            // team point.
            baiduMap.setMapStatus(statusUpdate);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when setupMap returned before creating the client.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
