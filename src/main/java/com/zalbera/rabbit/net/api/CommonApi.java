/*
 * App-wide requests: startup initialization, complaints about an object, the area list, and
 * reporting a share. Each builds a WebRequest against an endpoint with the access token in the
 * query, adds form fields, and passes it to RequestManager.submit with a tag. initApp alone
 * supplies no error listener, and it attaches the device position when one is known.
 */
package com.zalbera.rabbit.net.api;

import android.location.Location;

import com.android.volley.Response;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.Area;
import com.zalbera.rabbit.net.webEntity.InitAppResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

public class CommonApi {

    /**
     * 初始化App
     *
     * @param token                 accesstoken
     * @param response              响应监听器
     */
    public static void initApp(String token, String tag, Response.Listener<WebResult<InitAppResult>> response){
        // Logs the caller's stack trace at error level on every call, recording where
        // initialization was triggered from.
        Logger.error(Logger.getCallerStackTrace().toString());
        String url = "http://api.tourapp.example/v2/common/init?access_token=" + token;
        WebRequest<InitAppResult> request = new WebRequest<InitAppResult>(url, response);
        Location location = LocationHelper.Helper.getLocation();
        // Coordinates are optional. With no location fix, both lat and lon are left out; otherwise
        // each is formatted through UiHelper.formatDouble before sending.
        if(location != null){
            request.addParam("lat", UiHelper.formatDouble(location.getLatitude()));
            request.addParam("lon",UiHelper.formatDouble(location.getLongitude()));
        }
        request.addJsonType("data", InitAppResult.class);
        // A null error listener is passed, so the caller only supplies a success callback for this
        // request.
        RequestManager.submit(request, null, tag);
    }

    /**
     * 通用反馈
     *
     * @param token
     * @param objectType
     * @param objectId
     * @param reasontype
     * @param response
     * @param listener
     */
    public static void complain(String token, String tag, int objectType, String objectId, int reasontype, Response.Listener<WebResult<Void>> response, Response.ErrorListener listener) {
        String url = "http://api.tourapp.example/v2/common/complaint?access_token=" + token;
        WebRequest<Void> request = new WebRequest<Void>(url, response);
        // Both type codes go as decimal strings via String.valueOf, e.g. objectType 2 becomes "2".
        // Their meanings are chosen by the caller.
        request.addParam("object_type", String.valueOf(objectType));
        request.addParam("object_id", objectId);
        request.addParam("reason_type", String.valueOf(reasontype));
        RequestManager.submit(request, listener, tag);
    }

    /**
     * 获取地区库
     *
     * @param token
     * @param response
     * @param listener
     */
    public static void getAreaList(String tag, String token, Response.Listener<WebResult<Area[]>> response, Response.ErrorListener listener) {
        String url = "http://api.tourapp.example/v2/common/area?access_token=" + token;
        WebRequest<Area[]> request = new WebRequest<Area[]>(url, response);
        // The data key is paired with Area[].class, matching the listener's WebResult<Area[]>.
        request.addJsonType("data", Area[].class);
        RequestManager.submit(request, listener, tag);
    }

    /**
     * 分享结果
     *
     * @param tag
     * @param token 用户TOKEN
     * @param type URL类型
     * @param relation_id URL类型对应的主键ID
     * @param channel 分享渠道
     * @param url 用户分享的Url
     * @param response 响应
     * @param listener  异常
     */
    public static void shareCallback(String tag, String token, int type, String relation_id, int channel, String url, Response.Listener<WebResult<Void>> response, Response.ErrorListener listener) {
        // The local is named requestUrl because the url parameter is the shared link. That link is
        // sent as a form field below, not used as the request target.
        String requestUrl = "http://api.tourapp.example/v2/common/sharecallback?access_token=" + token;
        WebRequest<Void> request = new WebRequest<Void>(requestUrl, response);
        request.addParam("type", String.valueOf(type));
        request.addParam("relation_id", relation_id);
        request.addParam("channel", String.valueOf(channel));
        request.addParam("url", url);
        RequestManager.submit(request, listener, tag);
    }

}
