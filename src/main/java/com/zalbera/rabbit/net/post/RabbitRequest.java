/*
 * A Volley POST request that sends the fields of a post entity as form parameters with two fixed
 * headers. It parses the reply as a WebResult through the ReflectiveGson that RabbitRequestManager
 * gives for the url. Volley calls parseNetworkResponse first and deliverResponse afterwards. Only
 * some status codes reach the listener; the rest become ApiException errors on the error listener.
 * Cancel clears the listener, and the IRequest methods give tags, a delay and a key built from the
 * url and parameters.
 */
package com.zalbera.rabbit.net.post;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalbera.rabbit.net.IRequest;
import com.zalbera.rabbit.net.NetCode;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.ApiException;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.net.json.ReflectiveGson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RabbitRequest<T> extends Request<WebResult<T>> implements IRequest {
    private Response.Listener<WebResult<T>> mListener;
    private ReflectiveGson mGson;
    private Map<String, String> mparams = new HashMap<String, String>();
    /**
     * Static and shared by every instance; getHeaders returns this same map, so a change to it
     * affects all requests.
     */
    private static final HashMap<String, String> headerHashMap = new HashMap<String, String>();
    private String url;
    private Set<String> tags = new HashSet<String>();
    private long createTime = System.currentTimeMillis();
    private long delayedTime = 0;

    public RabbitRequest(String url, Response.Listener<WebResult<T>> listener) {
        // Errors always go to RabbitRequestManager.errorListener through Volley's own
        // deliverError.
        super(Method.POST, url, RabbitRequestManager.errorListener);
        mListener = listener;
        mGson = RabbitRequestManager.getGson(url);
    }

    /**
     * postEntity must not be null. This constructor also sets the url field, while the other
     * leaves it null; getKey avoids that by reading getUrl from Volley's Request.
     */
    public RabbitRequest(String url, Object postEntity, Response.Listener<WebResult<T>> listener) {
        this(url, listener);
        ParamTable table = ParamTable.get(postEntity.getClass());
        this.url = url;
        table.fullUpParam(mparams, postEntity);
        this.mGson = RabbitRequestManager.getGson(url);
    }

    static {
        headerHashMap.put("zalbera-version", NetCode.HEAD_VERSION);
        headerHashMap.put("zalbera-channel", "android");
    }

    public void registerReflective(String name, Object obj) {
        mGson.registerReflective(name, TypeToken.get(obj.getClass()));
    }

    public void registerReflective(String name, Class<?> clasz) {
        mGson.registerReflective(name, TypeToken.get(clasz));
    }

    public void putParam(String name, String value) {
        mparams.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headerHashMap;
    }

    @Override
    public void cancel() {
        mListener = null;
        super.cancel();
    }

    @Override
    public void setDelayed(long delayed) {
        this.delayedTime = delayed;

    }

    @Override
    public boolean isMustPost() {
        // True once the time since construction reaches the delay, and at once with the default of
        // 0.
        return (System.currentTimeMillis() - createTime) >= delayedTime;
    }

    @Override
    public String getKey() {
        // Example: url u with parameter a=1 gives "u&a=1"; the order of several parameters follows
        // HashMap iteration.
        StringBuilder sb = new StringBuilder(this.getUrl());
        Set<Map.Entry<String, String>> entrys = mparams.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    @Override
    public void putTag(String tag) {
        tags.add(tag);
    }

    @Override
    public boolean containTag(String tag) {
        return tags.contains(tag);
    }


    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    protected void deliverResponse(WebResult<T> response) {
        // After cancel, both the success path and the status error below are skipped.
        if (mListener != null) {
            Logger.error("key = " + this.getKey() + " @hashCode = " + this.hashCode());
            // these statuses go to the listener; any other status is delivered as an error
            if (response.getStatus() == 0 || response.getStatus() == 502
                    || response.getStatus() == 503 || response.getStatus() == 504
                    || response.getStatus() == 14 || response.getStatus() == 1) {
                RabbitRequestManager.runningSuccess();
                mListener.onResponse(response);
            } else {
                // Example: status 2 with message m becomes ApiException(2, m) and goes through
                // deliverError to the Volley error listener.
                ApiException error = new ApiException(response.getStatus(), response.getMessage());
                deliverError(error);
            }
        }
    }

    @Override
    protected Response<WebResult<T>> parseNetworkResponse(NetworkResponse response) {
        Response<WebResult<T>> result;
        try {
            // The body is always decoded as UTF-8, whatever Content-Type says. A null parse result
            // becomes a ParseError carrying the raw response, and a success keeps the cache entry
            // parsed from the response headers.
            String json = new String(response.data, "UTF-8");
            Logger.error(json);
            WebResult<T> webResult = mGson.fromJson(json, WebResult.class);
            if (webResult == null) {
                result = Response.error(new ParseError(response));
            } else {
                result = Response.success(webResult, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the live map, which Volley encodes into the POST body.
        return mparams;
    }

}
