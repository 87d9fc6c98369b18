/*
 * Keeps the device's last known position in two forms, each with its own timestamp, inside the
 * single enum constant Helper: a platform Location in GPS coordinates and a location SDK fix in
 * bd09ll. init must run first, because it configures the SDK client, registers the internal
 * listener and restores both fixes saved in preferences. Fixes arrive from outside through
 * updateGPSLocation and from the SDK through the listener. When the other form holds the newer
 * fix, each getter converts it into its own coordinate system with GeoConvert before returning. An
 * update that comes more than ten seconds after the previous one, and every call to end, writes
 * both fixes back to preferences.
 */
package com.zalbera.rabbit.base;

import com.zalbera.rabbit.application.RabbitApplication;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalbera.convert.GeoConvert;
import com.zalbera.lib.util.Logger;

public enum BaiduLocationHelper {
    Helper;

    /**
     * Forwards each SDK fix to the exported listener and caches it. When no exported listener is
     * set, it stops the client after that first fix.
     */
    BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (exportLocationListener != null) {
                exportLocationListener.onReceiveLocation(bdLocation);
            }
            Logger.error(String.format("requestLocation success ! lat = %10.7f,lon = %10.7f code = %d ,toString = %s"
                , bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getLocType(), bdLocation.toString()));
            updateBdLocation(bdLocation);
            if (exportLocationListener == null) {
                end();
            }
        }
    };
    /**
     * Preference keys for the saved coordinates and timestamps of both fixes, written by savd and
     * read back by read.
     */
    private static String PRE_KEY_GPS_LAT = "last_gps_lat",
        PRE_KEY_GPS_LON = "last_gps_lon",
        PRE_KEY_GPS_TIME = "last_gps_time",
        PRE_KEY_BD_LAT = "last_bd_lat",
        PRE_KEY_BD_LON = "last_bd_lon",
        PRE_KEY_BD_TIME = "last_bd_time";

    private LocationClient locationClient;
    private Location lastGpsLocation;
    /**
     * Comes from Location.getTime() of the GPS fix, or is copied from lastRequestTime when bd2wgs
     * derives the fix.
     */
    private long lastGpsTime;

    private BDLocation lastBdLocaton;
    /**
     * Wall-clock time of the last accepted SDK fix, not of a request; wgs2bd copies lastGpsTime
     * into it when it derives the fix.
     */
    private long lastRequestTime;
    /**
     * Set by setListener; while it is non-null the client keeps running after each fix, and end
     * clears it.
     */
    private BDLocationListener exportLocationListener;

    public void init() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        option.setOpenGps(true);
        locationClient = new LocationClient(RabbitApplication.getInstance());
        locationClient.registerLocationListener(locationListener);
        locationClient.setLocOption(option);
        // Restores saved fixes once the client is set up, so the getters can answer before the
        // first new fix arrives.
        read();
    }

    public Location getLastLocation() {
        // Converts only when the SDK fix is newer and both its coordinates exceed 1. Example: with
        // lastRequestTime 5000 and lastGpsTime 2000 it converts once, then bd2wgs sets lastGpsTime
        // to 5000, so later calls skip conversion until a newer SDK fix arrives.
        if (lastRequestTime > lastGpsTime && lastBdLocaton.getLatitude() > 1 && lastBdLocaton.getLongitude() > 1) {
            lastGpsLocation = bd2wgs(lastBdLocaton);
        }
        return lastGpsLocation;
    }

    public BDLocation getLastBdLocaton() {
        // Mirrors getLastLocation: a newer GPS fix is converted into the SDK form, and wgs2bd then
        // makes the two times equal, so each fix is converted once.
        if (lastGpsTime > lastRequestTime && lastGpsLocation.getLatitude() > 1 && lastGpsLocation.getLongitude() > 1) {
            lastBdLocaton = wgs2bd(lastGpsLocation);
        }
        long time = System.currentTimeMillis();
        // Asks for a fresh fix when the cached one is more than 3000 ms old, but still returns the
        // cached value at once; the new fix arrives later through the listener.
        if (time - lastRequestTime > 3000) {
            requestLocation();
        }
        return lastBdLocaton;
    }

    public void updateGPSLocation(Location location) {
        if (location != null) {
            long time = location.getTime();
            lastGpsLocation = location;
            // Saves only when more than 10,000 ms have passed since the previous GPS time, so
            // 1,000 then 12,500 saves and 1,000 then 9,000 does not; the time is updated either
            // way.
            if ((time - lastGpsTime) > 10_000) {
                savd();
            }
            lastGpsTime = time;
        }
    }

    public void updateBdLocation(BDLocation bd) {
        // A fix with zero latitude or longitude is rejected and leaves both the cache and the time
        // untouched.
        if (bd != null && bd.getLatitude() != 0 && bd.getLongitude() != 0) {
            long time = System.currentTimeMillis();
            lastBdLocaton = bd;
            if ((time - lastRequestTime) > 10_000) {
                savd();
            }
            lastRequestTime = time;
        }
    }

    private void savd() {
        if (lastGpsLocation != null) {
            RabbitApplication.getHelper().setDouble(PRE_KEY_GPS_LAT, lastGpsLocation.getLatitude());
            RabbitApplication.getHelper().setDouble(PRE_KEY_GPS_LON, lastGpsLocation.getLongitude());
            RabbitApplication.getHelper().setLong(PRE_KEY_GPS_TIME, lastGpsTime);
        }
        if (lastBdLocaton != null) {
            RabbitApplication.getHelper().setDouble(PRE_KEY_BD_LAT, lastBdLocaton.getLatitude());
            RabbitApplication.getHelper().setDouble(PRE_KEY_BD_LON, lastBdLocaton.getLongitude());
            RabbitApplication.getHelper().setLong(PRE_KEY_BD_TIME, lastRequestTime);
        }
    }

    private void read() {
        double gpslat = RabbitApplication.getHelper().getDouble(PRE_KEY_GPS_LAT),
            gpslon = RabbitApplication.getHelper().getDouble(PRE_KEY_GPS_LON),
            bdlat = RabbitApplication.getHelper().getDouble(PRE_KEY_BD_LAT),
            bdlon = RabbitApplication.getHelper().getDouble(PRE_KEY_BD_LON);
        long gpsTime = RabbitApplication.getHelper().getLong(PRE_KEY_GPS_TIME),
            bdTime = RabbitApplication.getHelper().getLong(PRE_KEY_BD_TIME);
        // Zero coordinates count as nothing saved and leave the field as it was.
        if (gpslat != 0 && gpslon != 0) {
            lastGpsLocation = new Location(LocationManager.GPS_PROVIDER);
            lastGpsLocation.setLatitude(gpslat);
            lastGpsLocation.setLongitude(gpslon);
            lastGpsLocation.setTime(gpsTime);
            lastGpsTime = gpsTime;
        }
        if (bdlat != 0 && bdlon != 0) {
            lastBdLocaton = new BDLocation();
            lastBdLocaton.setLatitude(bdlat);
            lastBdLocaton.setLongitude(bdlon);
            lastRequestTime = bdTime;
        }
    }

    public void requestLocation() {
        locationClient.requestLocation();
    }

    private Location bd2wgs(BDLocation bd) {
        // One-element arrays act as out parameters for the converted latitude and longitude.
        double[] retlat = new double[1], retlon = new double[1];
        GeoConvert.bd2wgs(bd.getLatitude(), bd.getLongitude(), retlat, retlon);
        // Reuses the cached Location object when there is one, so earlier holders of it see the
        // new values; the provider is picked from the fix type only when a new object is made.
        if (lastGpsLocation == null) {
            if (bd.getLocType() == BDLocation.TypeGpsLocation) {
                lastGpsLocation = new Location(LocationManager.GPS_PROVIDER);
            } else {
                lastGpsLocation = new Location(LocationManager.NETWORK_PROVIDER);
            }
        }
        lastGpsLocation.setLatitude(retlat[0]);
        lastGpsLocation.setLongitude(retlon[0]);
        lastGpsLocation.setAltitude(bd.getAltitude());
        lastGpsLocation.setAccuracy(bd.getRadius());
        lastGpsLocation.setBearing(bd.getDirection());
        lastGpsLocation.setSpeed(bd.getSpeed());
        // Equal times stop getLastLocation and getLastBdLocaton from converting the same fix back
        // and forth.
        lastGpsTime = lastRequestTime;
        return lastGpsLocation;
    }

    private BDLocation wgs2bd(Location gps) {
        double[] retlat = new double[1], retlon = new double[1];
        GeoConvert.wgs2bd(gps.getLatitude(), gps.getLongitude(), retlat, retlon);
        // Reuses the cached SDK fix object, so it is changed in place.
        if (lastBdLocaton == null) {
            lastBdLocaton = new BDLocation(LocationManager.GPS_PROVIDER);
        }
        lastBdLocaton.setLatitude(retlat[0]);
        lastBdLocaton.setLongitude(retlon[0]);
        lastBdLocaton.setAltitude(gps.getAltitude());
        lastBdLocaton.setRadius(gps.getAccuracy());
        lastBdLocaton.setDirection(gps.getBearing());
        lastBdLocaton.setSpeed(gps.getSpeed());
        lastRequestTime = lastGpsTime;
        return lastBdLocaton;
    }

    public void start() {
        locationClient.start();
    }

    public void end() {
        // Stops the client and unregisters the listener. Only init registers it again, so init
        // must run before start for fixes to reach this helper again.
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
        exportLocationListener = null;
        // Saves both fixes whatever the ten-second rule would say.
        savd();
    }

    public void setListener(BDLocationListener listener) {
        // A non-null listener keeps the client running after each fix until end is called.
        exportLocationListener = listener;
    }
}
