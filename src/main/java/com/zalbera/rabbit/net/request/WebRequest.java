/*
 * A Volley POST request that sends form parameters and parses the JSON reply into a WebResult
 * through a per-URL ReflectiveGson. Parameters come from an object's fields via ParamsBuilder or
 * from addParam, and they also form the request key. It adds a start delay, tags and access-token
 * URL rewriting, and it turns replies with status 10 or 27 into ApiException errors.
 */
package com.zalbera.rabbit.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.net.ApiException;
import com.zalbera.rabbit.net.NetConfig;
import com.zalbera.rabbit.net.PendingRequest;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.json.ReflectiveGson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebRequest<T> extends Request implements PendingRequest {

    /**
     * Shared by all instances and returned as-is by getHeaders, so every request sends these three
     * headers.
     */
    private static final HashMap<String, String> DEFAULT_HEADERS = new HashMap<>();
    private Response.Listener<WebResult<T>> listener;
    private ReflectiveGson jsonBuilder;
    private Map<String, String> params  = new HashMap<>();
    private Set<String> tags = new HashSet<>();
    /**
     * Set at construction, so isReady measures the delay from here, not from setDelay.
     */
    private long startTime = System.currentTimeMillis();
    private long timeoutMs = 0;

    static{
        DEFAULT_HEADERS.put("zalbera-version", NetConfig.version);
        DEFAULT_HEADERS.put("zalbera-channel", "android");
        DEFAULT_HEADERS.put("User-Agent", NetConfig.userAgent);
    }


    @Override
    protected void deliverResponse(Object result) {
        deliverResult((WebResult) result);
    }

    public WebRequest(String url, Response.Listener<WebResult<T>> listener) {
        super(Method.POST, url, RequestManager.defaultErrorListener);
        this.listener = listener;
        this.jsonBuilder = RequestManager.getGson(url);
    }

    public WebRequest(String url,Object params,Response.Listener<WebResult<T>> listener){
        this(url, listener);
        // Booleans become "1" or "0" and null values become empty strings. A null params object
        // throws at getClass.
        ParamsBuilder.forClass(params.getClass()).fillParams(this.params,params);
        this.jsonBuilder = RequestManager.getGson(url);
    }

    /**
     * 按字段值的类型向Json解析器登记字段
     * @param key 字段名
     * @param value 字段值，取其类型
     */
    public void addJsonBody(String key, Object value) {
        // value must not be null, and its runtime class is what gets registered under key.
        Class cls = value.getClass();
        TypeToken type = TypeToken.get(cls);
        jsonBuilder.registerReflective(key, type);
    }

    public void addJsonType(String key, Class cls) {
        TypeToken type = TypeToken.get(cls);
        jsonBuilder.registerReflective(key, type);
    }

    public void addParam(String key,String value){
        params.put(key, value);
    }

    public Map<String, String> getParamMap(){
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return DEFAULT_HEADERS;
    }

    @Override
    public void cancel() {
        // Clearing the listener makes deliverResult drop any result that arrives after
        // cancellation.
        this.listener = null;
        super.cancel();
    }

    @Override
    public void setDelay(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public boolean isReady() {
        // Example: created at t=1000 with timeoutMs 500, this stays false until t=1500. With the
        // default of 0 it is ready at once.
        return System.currentTimeMillis() - startTime >= timeoutMs;
    }

    @Override
    public String getKey() {
        // Builds the URL followed by &name=value for each parameter in HashMap iteration order,
        // e.g. url&page=1&size=20.
        final StringBuilder sbKey = new StringBuilder(getUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sbKey.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sbKey.toString();
    }

    @Override
    public void addTag(String tag) {
        tags.add(tag);
    }

    @Override
    public boolean hasTag(String tag) {
        // True only if this tag was added through addTag.
        return tags.contains(tag);
    }

    @Override
    public void onTokenObtained(String accessToken) {
        String url = getUrl();
        if(!TextUtils.isEmpty(url)) {
            // Everything from the last "access_token" onward is replaced, e.g.
            // /a?access_token=old&x=1 becomes /a?access_token=abc for token abc. A URL without it
            // is left unchanged.
            int position = url.lastIndexOf("access_token");
            if (position >= 0) {
                String prefix = url.substring(0, position);
                setRedirectUrl(prefix + "access_token=" + accessToken);
            }
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    protected void deliverResult(WebResult<T> result){
        if(listener != null){
            // Any other status cancels RequestManager's current request before the listener sees
            // the result.
            if (result.getStatus() == 10 || result.getStatus() == 27) {
                deliverError(new ApiException(result.getStatus(), result.getMessage()));
            } else {
                RequestManager.cancelCurrent();
                listener.onResponse(result);
            }
        }
    }

    @Override
    protected Response<WebResult<T>> parseNetworkResponse(NetworkResponse response) {
        Response<WebResult<T>> result;
        try{
            String jsonString = new String(response.data, "UTF-8");
            Logger.error(jsonString);
            // Parses into the raw WebResult class, so the type argument T is not passed to this
            // call.
            WebResult<T> webResult = jsonBuilder.fromJson(jsonString,WebResult.class);

            if(webResult == null){
                result = Response.error(new VolleyError("service return null"));
            }else {
                result = Response.success(webResult, HttpHeaderParser.parseCacheHeaders(response));
            }
        }catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e){
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this same map as the POST body, so addParam calls made before sending are
        // included.
        return params;
    }
}
