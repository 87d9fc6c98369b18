// Stand-in for the Baidu map SDK geocoder (a map-data server): answers on the main looper with an address written from the coordinates asked about.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult.AddressComponent address = address(option.location.latitude, option.location.longitude);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
                }
            }
        });
        return true;
    }

    /** Releases the coder; answers still on their way are dropped. */
    public void destroy() {
        listener = null;
    }

    /**
     * The address written from a point (the location stand-in gives its fixes the same): the
     * province is the whole degree of latitude ("N30°"), the city that of longitude ("E114°"), the
     * district the tenth of a degree of both ("N30.5°E114.3°"), the street the point as "lat,lng"
     * (5 decimals); the number is empty. Joined as the app joins province and city, they read as a
     * place ("N30°E114°").
     */
    public static ReverseGeoCodeResult.AddressComponent address(double latitude, double longitude) {
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.province = String.format(Locale.US, "N%.0f°", Math.floor(latitude));
        address.city = String.format(Locale.US, "E%.0f°", Math.floor(longitude));
        address.district = String.format(Locale.US, "N%.1f°E%.1f°",
                Math.floor(latitude * 10) / 10, Math.floor(longitude * 10) / 10);
        address.street = String.format(Locale.US, "%.5f,%.5f", latitude, longitude);
        address.streetNumber = "";
        return address;
    }
}
