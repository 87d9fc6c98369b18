// Stand-in for the Baidu location SDK (a device): fixes come from Android's LocationManager (last known and updates, GPS and network), on the main looper, with the address the geocoder stand-in writes from the point.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean registered;
    /** In one-fix mode: a fix is still owed for the last start or requestLocation. */
    private boolean waiting;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        requestFix();
    }

    public void stop() {
        started = false;
        waiting = false;
        unregister();
    }

    /** Asks for a fix; 0 when asked, 1 when the client is not started (nothing is delivered then). */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        requestFix();
        return 0;
    }

    private boolean singleFix() {
        return option.scanSpan < 1000;
    }

    private void requestFix() {
        waiting = true;
        register();
        final Location last = lastKnown();
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(last);
                }
            });
        }
    }

    private List<String> providers() {
        List<String> list = new ArrayList<String>();
        if (option.mode != LocationClientOption.LocationMode.Battery_Saving && option.openGps) {
            list.add(LocationManager.GPS_PROVIDER);
        }
        if (option.mode != LocationClientOption.LocationMode.Device_Sensors) {
            list.add(LocationManager.NETWORK_PROVIDER);
        }
        return list;
    }

    private void register() {
        if (registered || manager == null) {
            return;
        }
        for (String provider : providers()) {
            try {
                manager.requestLocationUpdates(provider, Math.max(1000, option.scanSpan), 0, updates,
                        Looper.getMainLooper());
                registered = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fixes from it
            }
        }
    }

    private void unregister() {
        if (registered) {
            manager.removeUpdates(updates);
            registered = false;
        }
    }

    private Location lastKnown() {
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : providers()) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider
            }
        }
        return best;
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        if (singleFix()) {
            if (!waiting) {
                return;
            }
            waiting = false;
            unregister();
        }
        BDLocation bd = toBd(location);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(bd);
        }
    }

    private BDLocation toBd(Location location) {
        BDLocation bd = new BDLocation(location.getProvider());
        LatLng p = new LatLng(location.getLatitude(), location.getLongitude());
        if ("bd09ll".equals(option.coorType)) {
            p = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(p).convert();
        }
        bd.setLatitude(p.latitude);
        bd.setLongitude(p.longitude);
        bd.setAltitude(location.getAltitude());
        bd.setRadius(location.getAccuracy());
        bd.setDirection(location.getBearing());
        bd.setSpeed(location.getSpeed() * 3.6f);
        if (option.needAddress) {
            ReverseGeoCodeResult.AddressComponent a = GeoCoder.address(p.latitude, p.longitude);
            bd.province = a.province;
            bd.city = a.city;
            bd.district = a.district;
            bd.street = a.street;
            bd.streetNumber = a.streetNumber;
        }
        return bd;
    }
}
