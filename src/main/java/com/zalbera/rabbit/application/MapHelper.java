/*
 * Static facade over one shared MKOfflineMap and the map SDK, plus an IP-based location lookup
 * whose reply is parsed by LocationResponseListener.
 */
package com.zalbera.rabbit.application;

import android.content.Context;
import android.location.Location;

import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.zalbera.rabbit.utils.ResUtils;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.net.RequestManager;

public class MapHelper {
    private static final MapHelper instance = new MapHelper();
    private MKOfflineMap offlineMap;

    public static void initSdk() {
        // Uses the application singleton, so it must run after onCreate has set it, as
        // RabbitApplication.init does.
        SDKInitializer.initialize(RabbitApplication.getInstance());
    }

    public static void initOfflineMap() {
        if (instance.offlineMap == null) {
            instance.offlineMap = new MKOfflineMap();
            instance.offlineMap.init(new EmptyOfflineMapListener());
        }
    }

    public static MKOfflineMap getOfflineMap() {
        if (instance.offlineMap == null) {
            // A map created here gets no listener and is not initialized, and later initOfflineMap
            // calls leave it that way because the field is already set.
            instance.offlineMap = new MKOfflineMap();
        }
        return instance.offlineMap;
    }

    public static void destroyOfflineMap() {
        if (instance.offlineMap != null) {
            instance.offlineMap.destroy();
            // Clearing the field lets the next init or get call build a new instance.
            instance.offlineMap = null;
        }
    }

    public static void requestLocation(Context context, Location location) {
        String url = String.format("http://api.map.baidu.com/location/ip?ak=%s&coor=bd09ll&mcode=%s", ResUtils.getMetaDataString(context, "com.baidu.lbsapi.API_KEY"), "SHA1_FINGERPRINT_PLACEHOLDER;com.zalbera.rabbit");
        Logger.error(url);
        // Errors are dropped by EmptyErrorListener; on success the given Location is updated
        // asynchronously.
        RequestManager.addRequest(new JsonObjectRequest(url, null, new LocationResponseListener(location), new EmptyErrorListener()));
    }
}
