/*
 * Base for the app's Volley requests. Subclasses set successListener and parse the response body.
 * This class adds two fixed headers, returns bodyParams as form parameters, and gives each request
 * one attempt with a 20-second timeout.
 */
package com.zalbera.rabbit.net.request2;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.zalbera.rabbit.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiRequest<T> extends Request<T> {
	protected Map<String, String> bodyParams;
	protected Response.Listener<T> successListener;

	public ApiRequest(int method, String url, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		return null;
	}

	@Override
	protected void deliverResponse(T response) {
		// successListener must be set before delivery, because the constructor leaves it null.
		successListener.onResponse(response);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes this map as the body for POST or PUT, and a null or empty map sends
		// no body.
		return bodyParams;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("zalbera-channel", "android");
		headers.put("zalbera-version", NetConfig.version);
		return headers;
	}

	@Override
	public RetryPolicy getRetryPolicy() {
		// A 20000 ms timeout with 0 retries means a timeout fails at once, so the backoff
		// multiplier is never used.
		return new DefaultRetryPolicy(20000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	}
}
