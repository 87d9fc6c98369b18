/*
 * Groups static entry points for the map SDK. initialize starts the SDK with the application
 * context, and one private instance holds a lazily created offline map. requestLocation asks the
 * IP location web service for a rough position. startBaiduOffline creates the offline map, as do
 * getOffLine and getAllUpdateInfo when it is missing, and it lives until destroyBaiduOffline
 * clears it; the next call then builds a fresh one. requestLocation answers asynchronously: on
 * success it fills the given Location, stores province and city in settings and posts a
 * LOCATION_RESULT event.
 */
package com.zalbera.rabbit.base;

import com.zalbera.rabbit.application.RabbitApplication;
import android.content.Context;
import android.location.Location;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.ResUtils;
import com.zalbera.rabbit.utils.SettingPreference;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduInitialize {
    /**
     * Eager single holder; the class exposes only static methods, and every one that touches the
     * offline map reaches it through this instance.
     */
    private static final BaiduInitialize instance = new BaiduInitialize();

    private MKOfflineMap offlineMap;

    public static void initialize() {
        SDKInitializer.initialize(RabbitApplication.getInstance());
    }

    /**
     * 启动百度离线
     */
    public static void startBaiduOffline() {
        if (instance.offlineMap == null) {
            instance.offlineMap = new MKOfflineMap();
            // State callbacks are ignored, so nothing here reports offline map state changes.
            instance.offlineMap.init(new MKOfflineMapListener() {
                @Override
                public void onGetOfflineMapState(int type, int state) {

                }
            });
        }
    }

    /**
     * 获取离线地图实例，不存在时创建
     *
     * @return 离线地图实例，如需销毁请调用 destroyBaiduOffline()
     */
    public static MKOfflineMap getOffLine() {
        // Like startBaiduOffline, this creates the map and calls init.
        if (instance.offlineMap == null) {
            startBaiduOffline();
        }
        return instance.offlineMap;
    }

    public static ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return getOffLine().getAllUpdateInfo();
    }

    /**
     * 销毁百度离线
     */
    public static void destroyBaiduOffline() {
        // Destroying and then nulling lets a later getOffLine create and init a new map instead of
        // handing back the destroyed one.
        if (instance.offlineMap != null) {
            instance.offlineMap.destroy();
            instance.offlineMap = null;
        }
    }

    public static void requestLocation(Context ctx, final Location location) {
        // Reads the service key from the app's manifest meta-data.
        String ak = ResUtils.getMetaDataString(ctx, "com.baidu.lbsapi.API_KEY");
        String url = String.format("http://api.map.baidu.com/location/ip?ak=%s&coor=bd09ll&mcode=%s", ak, "YOUR_BAIDU_MCODE");
        Logger.error(url);
        // With a null request body, Volley sends this as a GET.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject content = response.getJSONObject("content");
                    JSONObject point = content.getJSONObject("point");
                    // The response gives latitude as y and longitude as x, in the bd09ll system
                    // named by the coor parameter.
                    double lat = point.getDouble("y"), lon = point.getDouble("x");
                    // A null location is allowed; province and city are still saved and the event
                    // is still posted.
                    if (location != null) {
                        location.setLatitude(lat);
                        location.setLongitude(lon);
                    }
                    JSONObject address_detail = content.getJSONObject("address_detail");
                    SettingPreference.saveProvince(address_detail.getString("province"));
                    SettingPreference.saveCity(address_detail.getString("city"));
                    EventBus.getDefault().post(new BaseEvent<Object>(BaseEvent.LOCATION_RESULT));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are dropped silently, so subscribers get no event when the request
            // fails.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        RabbitRequestManager.addRequest(request);
    }

}
