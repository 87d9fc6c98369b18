/*
 * Shows a place from the LocationEvent passed as team_location_extra on a Baidu map, with a fixed
 * marker, the name and assembled address, and a navigation button. The button hands a geo: URI to
 * another app. onCreate picks the toolbar title from the type extra, then initialize reads the
 * extra before setupMap and showTeamInfo use it. setupMap starts a LocationClient whose updates go
 * to TeamLocationListener. The package-private methods move the map or rewrite teamLocation's
 * coordinates and ask a lazily created GeoCoder for the address.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.motorcade.event.LocationEvent;
import com.zalbera.rabbit.util.UiHelper;

public class TeamAddressActivity extends BaseActivity {
    /**
     * Taken from bmapView in setupMap. It is null before then, which showMyLocation and
     * showLocation check.
     */
    BaiduMap map;
    @InjectView(R.id.bmapView)
    MapView bmapView;
    @InjectView(R.id.tv_team_name)
    TextView tvTeamName;
    @InjectView(R.id.tv_team_address)
    TextView tvTeamAddress;
    @InjectView(R.id.iv_navigation)
    ImageView ivNavigation;
    LocationClient locationClient;
    BDLocation lastLocation = null;
    boolean located = false;
    LocationEvent teamLocation;
    private GeoCoder geoCoder;
    private BDLocationListener locationListener = new TeamLocationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_address_map);
        ButterKnife.inject(this);
        String title =  getString(R.string.motorcade_team_location);
        // A type extra of 8 picks the alternate title. A missing extra defaults to 7 and keeps the
        // team-location title.
        if(getIntent()!=null&&getIntent().getIntExtra("type", 7)==8){
            title = getString(R.string.motorcade_active_location);
        }
        setToolbarTitle(title);
        initialize();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            teamLocation = bundle.getParcelable("team_location_extra");
        }
    }

    /**
     * 启动定位并初始化地图，标出车队位置
     */
    private void setupMap() {
        // The listener and options are set before start(), so the first update already uses these
        // settings and reaches the listener.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        configureLocation();
        locationClient.start();
        map = bmapView.getMap();
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);
        UiSettings settings = map.getUiSettings();
        settings.setRotateGesturesEnabled(false);
        settings.setCompassEnabled(false);
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.motorcade_mark));
        // Requires teamLocation to be non-null, so the intent must carry team_location_extra.
        // readIntentExtras runs just before this in initialize.
        LatLng pos = new LatLng(teamLocation.getLatitude(), teamLocation.getLongitude());
        options.position(pos).draggable(false);
        map.addOverlay(options);
        map.setOnMapClickListener(new TeamAddressMapClickListener(this));
        map.setOnMapTouchListener(new TeamAddressTouchListener(this));
    }

    /**
     * Order matters: the extra must be read before setupMap and showTeamInfo dereference
     * teamLocation.
     */
    private void initialize() {
        hideZoomControls();
        readIntentExtras();
        setupMap();
        showTeamInfo();
    }

    private void showTeamInfo() {
        // The name label is left as laid out when the name is empty.
        if (!TextUtils.isEmpty(teamLocation.getName())) {
            tvTeamName.setText(teamLocation.getName());
        }
        // Parts are joined with no separator, and empty ones are skipped. For example, province
        // "P", an empty city, district "D" and address "A" give "PDA".
        String address = "";
        if (!TextUtils.isEmpty(teamLocation.getProvince())) {
            address = teamLocation.getProvince() + "";
        }
        if (!TextUtils.isEmpty(teamLocation.getCity())) {
            address = address + teamLocation.getCity();
        }
        if (!TextUtils.isEmpty(teamLocation.getDistrict())) {
            address = address + teamLocation.getDistrict();
        }
        if (!TextUtils.isEmpty(teamLocation.getAddress())) {
            address = address + teamLocation.getAddress();
        }
        tvTeamAddress.setText(address);
    }

    private void hideZoomControls() {
        // Hides every ZoomControls among the map view's direct children, on top of
        // showZoomControls(false) in setupMap.
        for (int i = 0; i < bmapView.getChildCount(); i++) {
            View v = bmapView.getChildAt(i);
            if (!(v instanceof ZoomControls)) {
                continue;
            }
            v.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        // Tears down in turn: the map view, the listener registration, the location client, then
        // the geocoder, which is also nulled.
        bmapView.onDestroy();
        lastLocation = null;
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        locationClient.stop();
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the MapView, as the Baidu map view requires.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms in bd09ll coordinates, with address details, in
        // high-accuracy mode.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        locationClient.setLocOption(option);
    }

    /**
     * Centres on the fix at zoom 18 and shows the my-location dot, using the fix's radius as its
     * accuracy; the direction is fixed at 100. Does nothing until setupMap has set map.
     */
    void showMyLocation(BDLocation location) {
        if (map != null) {
            map.setMyLocationEnabled(true);
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude())
                    .build();
            map.setMyLocationData(locData);

            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 18f);
            map.setMapStatus(statusUpdate);
        }
    }

    /**
     * Same as showMyLocation for a bare point, with no accuracy value set.
     */
    void showLocation(LatLng latLng) {
        if (map != null) {
            map.setMyLocationEnabled(true);
            MyLocationData locData = new MyLocationData.Builder().direction(100).latitude(latLng.latitude)
                    .longitude(latLng.longitude).build();
            map.setMyLocationData(locData);

            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 18f);
            map.setMapStatus(statusUpdate);
        }
    }

    /**
     * 获取地点的反向地址
     *
     * @param loc
     */
    void reverseGeocode(LatLng loc) {
        // Returns for a null point or when no teamLocation was passed. The coordinates are written
        // into teamLocation before the lookup, so openNavigation uses the new point even if no
        // address comes back.
        if(loc==null||teamLocation==null){
            return;
        }
        teamLocation.setLatitude(loc.latitude);
        teamLocation.setLongitude(loc.longitude);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(loc);
        // Created once and reused. Results arrive asynchronously at TeamGeoCoderListener, and
        // onDestroy destroys and clears the GeoCoder.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new TeamGeoCoderListener(this));
        }
        geoCoder.reverseGeoCode(option);
    }

    @OnClick(R.id.iv_navigation)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation:
                openNavigation();
                break;
        }
    }

    private void openNavigation() {
        try {
            // For example, latitude 30.5, longitude 114.3, province "P", city "C", an empty
            // district and address "A" give geo:30.5,114.3?q=PCA.
            String uri = "geo:" + teamLocation.getLatitude() + "," + teamLocation.getLongitude() + "?q="
                    + orEmpty(teamLocation.getProvince()) + orEmpty(teamLocation.getCity())
                    + orEmpty(teamLocation.getDistrict()) + orEmpty(teamLocation.getAddress());
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(uri));
            startActivity(intent);
        } catch (Exception ex) {
            UiHelper.showToastRes(R.string.motorcade_map_no_find);
        }

    }

    /**
     * Keeps null parts out of the URI, where string concatenation would otherwise insert the text
     * null.
     */
    private static CharSequence orEmpty(CharSequence s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
