/*
 * A Volley request that sends an optional string body as UTF-8 JSON and parses the reply with Gson
 * into the class given at construction, then hands it to the response listener. Decoding and JSON
 * syntax failures become ParseError results instead of exceptions. The header map starts empty and
 * nothing in this class adds to it, so getHeaders returns an empty map.
 */
package com.zalbera.rabbit.net.json;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class JsonRequest<T> extends Request<T> {
	private Gson gson = new Gson();
	private Class<T> clazz;
	private Map<String, String> headers = new HashMap<String, String>();
	private final Response.Listener<T> listener;
	private final String body;
	/**
	 * This is a fixed value, "application/json; charset=utf-8", shared by every instance.
	 */
	private static final String contentType = String.format("application/json; charset=%s", "utf-8");

	/**
	 * @param method
	 * @param url
	 * @param clazz
	 * @param responseListener
	 * @param errorListener
	 */
	public JsonRequest(int method, String url, Class<T> clazz, String body, Response.Listener<T> responseListener,
                       Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.clazz = clazz;
		listener = responseListener;
		this.body = body;
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The reply is decoded with the charset named in the response headers, and the parsed
			// object is paired with cache data from those same headers.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both an unknown charset and malformed JSON are reported as ParseError through the
			// error path.
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	public String getBodyContentType() {
		return contentType;
	}

	@Override
	public byte[] getBody() {
		try {
			// A null body means no bytes are sent.
			return body == null ? null : body.getBytes("utf-8");
		} catch (UnsupportedEncodingException uee) {
			VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
			return null;
		}
	}

}
