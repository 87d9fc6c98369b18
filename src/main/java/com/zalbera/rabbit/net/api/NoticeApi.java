/*
 * Static calls for notices. One fetches the notice list after a delay and returns the request it
 * built. The other registers a device token. Both take the access token from the caller instead of
 * reading it from storage.
 */
package com.zalbera.rabbit.net.api;

import com.android.volley.Response;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.NoticeResult;
import com.zalbera.rabbit.net.webEntity.SingleNoticeResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

public class NoticeApi {

    public static WebRequest getNoticeList(String accessToken, String requestTag, Response.Listener<WebResult<NoticeResult>> listener, Response.ErrorListener errorListener) {
        String apiPath = "http://api.ridelog.example/v2/notice/list?access_token="+accessToken;
        WebRequest<NoticeResult> request = new WebRequest<>(apiPath, listener);
        request.addJsonType("data", NoticeResult.class);
        // The array has no elements, so it only supplies the SingleNoticeResult[] type for the
        // list key.
        request.addJsonBody("list", new SingleNoticeResult[]{});
        // Unlike registerDeviceToken, this call goes through submitDelayed and passes 2000l, a
        // long literal, as the delay argument.
        RequestManager.submitDelayed(request, errorListener, requestTag, 2000l);
        return request;
    }

    public static void registerDeviceToken(String accessToken,String tag,String deviceToken, Response.Listener<WebResult<Object>> listener, Response.ErrorListener errorListener) {
        String apiPath = "http://api.ridelog.example/v2/common/hwtoken?access_token="+accessToken;
        WebRequest<Object> request=new WebRequest<>(apiPath,listener);
        // No type is registered for data here, which matches the listener being declared over
        // plain Object.
        request.addParam("device_token",deviceToken);
        RequestManager.submit(request,errorListener,tag);
    }

}
