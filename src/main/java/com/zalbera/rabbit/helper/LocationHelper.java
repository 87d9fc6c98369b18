/*
 * Keeps the latest fix in two forms, each with its own timestamp: an Android Location in GPS
 * coordinates and a Baidu BDLocation. Each getter converts the other form when that one is newer.
 * Fixes arrive through onGpsLocation and, via LocationReceiver, onBdLocation, and they are
 * persisted when the gap since the previous fix exceeds ten seconds. initClient restores the saved
 * pair. The Baidu client is created by requestLocation or startClient and dropped by stopClient.
 */
package com.zalbera.rabbit.helper;

import android.location.Location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalbera.convert.GeoConvert;
import com.zalbera.rabbit.application.RabbitApplication;

/**
 * 对Loc请求的封装，包括了坐标系转换等比较易用的功能。同时保存最近的位置。
 * 使用baidu定位
 */
public enum LocationHelper {
    /**
     * The single enum constant is the shared instance, so every caller sees the same fixes and
     * client.
     */
    Helper;

    private static String gpsLatKey = "last_gps_lat";
    private static String gpsLonKey = "last_gps_lon";
    private static String gpsTimeKey = "last_gps_time";
    private static String bdLatKey = "last_bd_lat";
    private static String bdLonKey = "last_bd_lon";
    private static String bdTimeKey = "last_bd_time";
    private LocationClient locationClient;
    private Location gpsLocation;
    private long gpsTime;
    private BDLocation bdLocation;
    private long bdTime;
    //app's locationlistener
    BDLocationListener externalListener;
    BDLocationListener locationListener = new LocationReceiver(this);

    /**
     * Sets high-accuracy mode, Baidu coordinates and GPS use, registers the receiver and restores
     * the saved fixes, but does not start the client.
     */
    public void initClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setAddrType("all");
        option.setOpenGps(true);
        locationClient = new LocationClient(RabbitApplication.getInstance()); // 新建定位客户端
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        locationClient.setLocOption(option);
        //恢复保存的位置
        restoreLocations();
    }

    public Location getLocation() {
        // Converts only when the Baidu fix is strictly newer and both coordinates exceed 1. With
        // bdTime 5000 and gpsTime 3000, the GPS object is rewritten and gpsTime becomes 5000, so
        // later calls skip conversion until a newer Baidu fix arrives. Returns null if no fix was
        // ever received or restored.
        if (bdTime > gpsTime && bdLocation.getLatitude()>1 && bdLocation.getLongitude()>1) {
            //用较近的数据
            gpsLocation = convertToGps(bdLocation);
        }
        return gpsLocation;
    }

    public BDLocation getBdLocation() {
        if (gpsTime > bdTime && gpsLocation.getLatitude()>1 && gpsLocation.getLongitude()>1) {
            bdLocation = convertToBd(gpsLocation);
        }
        // The update answers later through LocationReceiver, so this call still returns the older
        // value, or null.
        if ((System.currentTimeMillis() - bdTime) > 3000) {
            //请求更新
            requestLocation();
        }
        return bdLocation;
    }

    public void onGpsLocation(Location location) {
        if (location != null) {
            long time = location.getTime();
            this.gpsLocation = location;
            // gpsTime moves on every fix, so the gap is measured from the previous fix, not the
            // last save. With the previous fix at 100000 ms, a fix at 115000 saves and one at
            // 120000 does not.
            if (time - gpsTime > 10000) {
                //距上次更新超过十秒时才保存数据
                gpsTime = time;
                saveLocations();
            }
            gpsTime = time;
        }
    }

    public void onBdLocation(BDLocation bdLocation) {
        // Uses the device clock rather than a time from the fix, with the same gap rule as
        // onGpsLocation.
        long time = System.currentTimeMillis();
        this.bdLocation = bdLocation;
        if (time - bdTime > 10000) {
            //保存
            bdTime = time;
            saveLocations();
        }
        bdTime = time;
    }

    /**
     * 保存数据，注意可能都为空，也可能都不为空
     */
    private void saveLocations() {
        // Each form is written only if present, so a missing form leaves its earlier saved values
        // in place.
        if (gpsLocation != null) {
            RabbitApplication.getHelper().setDouble(gpsLatKey, gpsLocation.getLatitude());
            RabbitApplication.getHelper().setDouble(gpsLonKey, gpsLocation.getLongitude());
            RabbitApplication.getHelper().setLong(gpsTimeKey, gpsTime);
        }
        if (bdLocation != null) {
            RabbitApplication.getHelper().setDouble(bdLatKey, bdLocation.getLatitude());
            RabbitApplication.getHelper().setDouble(bdLonKey, bdLocation.getLongitude());
            RabbitApplication.getHelper().setLong(bdTimeKey, bdTime);
        }
    }

    /**
     * 从保存的数据恢复
     */
    private void restoreLocations() {
        double gpsLat = RabbitApplication.getHelper().getDouble(gpsLatKey);
        double gpsLon = RabbitApplication.getHelper().getDouble(gpsLonKey);
        double bdLat = RabbitApplication.getHelper().getDouble(bdLatKey);
        double bdLon = RabbitApplication.getHelper().getDouble(bdLonKey);
        long gpsSavedTime = RabbitApplication.getHelper().getLong(gpsTimeKey);
        long bdSavedTime = RabbitApplication.getHelper().getLong(bdTimeKey);
        // Either coordinate equal to 0 leaves that form null and its time unchanged. The restored
        // BDLocation gets no location type.
        if (gpsLat != 0 && gpsLon != 0) {
            gpsLocation = new Location("gps");
            gpsLocation.setLatitude(gpsLat);
            gpsLocation.setLongitude(gpsLon);
            gpsLocation.setTime(gpsSavedTime);
            gpsTime = gpsSavedTime;
        }
        if (bdLat != 0 && bdLon != 0) {
            bdLocation = new BDLocation();
            bdLocation.setLatitude(bdLat);
            bdLocation.setLongitude(bdLon);
            bdTime = bdSavedTime;
        }
    }

    public void requestLocation() {
        // The first request builds and starts the client; later requests reuse it until stopClient
        // drops it.
        if (locationClient == null) {
            initClient();
            locationClient.start();
        }
        locationClient.requestLocation();
    }

    /**
     * 坐标系转换
     *
     * @param baidu 百度的location
     * @return Location
     */
    private Location convertToGps(BDLocation baidu) {
        double[] lat = new double[1];
        double[] lon = new double[1];
        GeoConvert.bd2wgs(baidu.getLatitude(), baidu.getLongitude(), lat, lon);
        // An existing gpsLocation is rewritten in place and keeps its provider, so a Location
        // returned earlier changes too. Only a new object takes its provider from getLocType().
        if (gpsLocation == null) {
            if (baidu.getLocType() == 61) {
                gpsLocation = new Location("gps");
            } else {
                gpsLocation = new Location("network");
            }
        }
        gpsLocation.setLatitude(lat[0]);
        gpsLocation.setLongitude(lon[0]);
        gpsLocation.setAltitude(baidu.getAltitude());
        gpsLocation.setAccuracy(baidu.getRadius());
        gpsLocation.setBearing(baidu.getDirection());
        gpsLocation.setSpeed(baidu.getSpeed());
        // Both timestamps are now equal, so neither getter converts again until a new fix arrives;
        // convertToBd does the same in reverse.
        gpsTime = bdTime;
        return gpsLocation;
    }

    private BDLocation convertToBd(Location location) {
        double[] lat = new double[1];
        double[] lon = new double[1];
        //转换成百度的location
        GeoConvert.wgs2bd(location.getLatitude(), location.getLongitude(), lat, lon);
        if (bdLocation == null) {
            bdLocation = new BDLocation("gps");
        }
        bdLocation.setLatitude(lat[0]);
        bdLocation.setLongitude(lon[0]);
        bdLocation.setAltitude(location.getAltitude());
        bdLocation.setRadius(location.getAccuracy());
        bdLocation.setDirection(location.getBearing());
        bdLocation.setSpeed(location.getSpeed());
        bdTime = gpsTime;
        return bdLocation;
    }

    /**
     * Runs initClient first when there is no client.
     */
    public void startClient() {
        if (locationClient == null) {
            initClient();
        }
        locationClient.start();
    }

    public void stopClient() {
        // Also drops the app listener and saves the fixes, ignoring the 10 s limit. The client is
        // dropped, so the next request makes, registers and starts a new one.
        if (this.locationClient != null) {
            this.locationClient.stop();
            this.locationClient.unRegisterLocationListener(locationListener);
            this.locationClient = null;
        }
        this.externalListener = null;
        saveLocations();
    }

    public void setLocationListener(BDLocationListener listener) {
        // While a listener is set, LocationReceiver forwards each fix and leaves the client
        // running. stopClient clears it.
        this.externalListener = listener;
    }
}
