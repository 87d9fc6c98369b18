/*
 * Holds one pending API call as a PendingRequest: its URL, form parameters, a per-URL Gson set up
 * to read the reply, the result and error callbacks, and its tags. The constructors fill the
 * parameter map from a params object via ParamsBuilder and bind the given class to the "data" key.
 * parseResponse checks the HTTP status and turns the body into a WebResult, and deliverResult or
 * deliverError hands the outcome to the listeners. Cancelling clears only the result listener,
 * which both isCanceled and deliverResult check. A static helper copies the content at a URL into
 * a file.
 */
package com.zalbera.rabbit.net.request;

import android.text.TextUtils;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.net.PendingRequest;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.json.ReflectiveGson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 请求基类，结果为WebResult的时候，使用这个类返回。通过传入不同的Type来解析不同类型的数据。
 * 
 * 子类也可以继承该类，加入单独的请求处理功能
 * 
 */
@SuppressWarnings("rawtypes")
public class ApiRequest<T> implements PendingRequest {
	/**
	 * The first two constructors hold a one-element list with the given key. The third stores the
	 * caller's list object itself.
	 */
	private java.util.List<String> keys;
	/**
	 * This Gson comes from RequestManager for this URL. "data" is bound at construction, and
	 * further keys can be bound through addFieldValue or addFieldType.
	 */
	private ReflectiveGson gson;
	private String url;
	protected Response.ErrorListener errorListener;
	private Response.Listener<WebResult<T>> responseListener;
	/**
	 * startTime and timeout drive isReady. Because timeout starts at 0, a request is ready at once
	 * unless setDelay is called.
	 */
	private long startTime;
	private long timeout;
	private Map<String, String> params;
	/**
	 * Tags are kept in a set, so adding the same tag twice keeps one copy.
	 */
	private Set<String> tags = new HashSet<String>();

	/**
	 * This constructor uses RequestManager.defaultErrorListener. params must not be null, because
	 * its runtime class selects the ParamsBuilder that fills the string map from it.
	 */
	public ApiRequest(String url, Object params, String key, Class cls, Response.Listener<WebResult<T>> listener) {
		startTime = System.currentTimeMillis();
		timeout = 0;
		this.url = url;
		keys = new ArrayList<String>();
		keys.add(key);
		errorListener = RequestManager.defaultErrorListener;
		this.responseListener = listener;
		gson = RequestManager.getGson(url);
		gson.registerReflective("data", TypeToken.get(cls));
		ParamsBuilder builder = ParamsBuilder.forClass(params.getClass());
		this.params = new HashMap<String, String>();
		builder.fillParams(this.params, params);

	}

	/**
	 * This is the same as the first constructor, except that the caller's error listener is used.
	 */
	public ApiRequest(String url, Object params, String key, Class cls, Response.Listener<WebResult<T>> listener,
                      Response.ErrorListener errorListener) {
		startTime = System.currentTimeMillis();
		timeout = 0;
		this.url = url;
		keys = new ArrayList<String>();
		keys.add(key);
		this.errorListener = errorListener;
		this.responseListener = listener;
		gson = RequestManager.getGson(url);
		gson.registerReflective("data", TypeToken.get(cls));
		ParamsBuilder builder = ParamsBuilder.forClass(params.getClass());
		this.params = new HashMap<String, String>();
		builder.fillParams(this.params, params);
	}

	/**
	 * This variant is for replies read under several keys; the list is kept as passed.
	 */
	public ApiRequest(String url, Object params, java.util.List<String> keys, Class cls,
                      Response.Listener<WebResult<T>> listener, Response.ErrorListener errorListener) {
		startTime = System.currentTimeMillis();
		timeout = 0;
		this.url = url;
		this.keys = keys;
		this.errorListener = errorListener;
		this.responseListener = listener;
		gson = RequestManager.getGson(url);
		gson.registerReflective("data", TypeToken.get(cls));
		ParamsBuilder builder = ParamsBuilder.forClass(params.getClass());
		this.params = new HashMap<String, String>();
		builder.fillParams(this.params, params);
	}

	/**
	 * A value added here replaces any value ParamsBuilder already filled for the same key.
	 */
	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public Map<String, String> getParams() {
		return params;
	}

	public java.util.List<String> getKeyList() {
		return keys;
	}

	/**
	 * The value must not be null, because only its runtime class is registered and the value
	 * itself is not kept.
	 */
	public void addFieldValue(String key, Object value) {
		gson.registerReflective(key, TypeToken.get(value.getClass()));
	}

	public void addFieldType(String key, Class<?> cls) {
		gson.registerReflective(key, TypeToken.get(cls));
	}

	/**
	 * Statuses 200 to 209 have their body parsed. Statuses 500 to 509 give "service error code:"
	 * plus the code. Any other status, such as 404 or 210, gives the reason phrase from the status
	 * line.
	 */
	protected Response<WebResult<T>> parseResponse(HttpResponse response) {
		StatusLine statusLine = response.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		if (statusCode >= 200 && statusCode < 210) {
			return parseBody(response);
		} else if (statusCode >= 500 && statusCode < 510) {
			return Response.error(new VolleyError("service error code:" + statusCode));
		}
		return Response.error(new VolleyError(statusLine.getReasonPhrase()));
	}

	/**
	 * The charset is taken after the last "charset=" in Content-Type. For example,
	 * "application/json; charset=utf-8" yields "utf-8". A header without "charset=" gives UTF-8,
	 * and a missing header or an empty value after "charset=" falls back to ISO-8859-1.
	 */
	private Response<WebResult<T>> parseBody(HttpResponse response) {
		Response<WebResult<T>> result = null;
		try {
			// Get the charset of the body
			String charSet = null;
			Header contentTypeHeader = response.getFirstHeader(HTTP.CONTENT_TYPE);
			if (contentTypeHeader != null) {
				String contentType = contentTypeHeader.getValue();
				int i = contentType.lastIndexOf("charset=");
				if (i != -1) {
					charSet = contentType.substring(i + 8);
				} else {
					charSet = "UTF-8";
				}
			}
			// No charset found: fall back to ISO-8859-1
			if (charSet == null || charSet.length() == 0) {
				charSet = HTTP.ISO_8859_1;
			}
			// Read the body
			String str = EntityUtils.toString(response.getEntity(), charSet);
			// The whole body is logged at error level on every call.
			Logger.error(str);
			WebResult<T> resultObj = gson.fromJson(str, WebResult.class);
			// Gson returns null for an empty body, which is reported as "service return null"
			// instead of a success with no value.
			if (resultObj == null) {
				return Response.error(new VolleyError("service return null"));
			} else {
				// No cache entry is attached to the success.
				result = Response.success(resultObj, null);
			}
		} catch (UnsupportedEncodingException e) {
			// Charset, JSON syntax and read failures all become a ParseError, so no checked
			// exception leaves this method.
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			result = Response.error(new ParseError(e));
		} catch (IOException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public void cancel() {
		// Only the result listener is dropped. The error listener stays, so deliverError can still
		// fire after a cancel.
		responseListener = null;
	}

	@Override
	public void setDelay(long delay) {
		timeout = delay;
	}

	@Override
	public boolean isReady() {
		// The delay is measured from construction and not from the setDelay call. For example,
		// setDelay(3000) makes the request ready 3000 ms after it was built.
		return System.currentTimeMillis() - startTime >= timeout;
	}

	@Override
	public String getKey() {
		// The key is the URL followed by "key=value&" for each parameter, in HashMap iteration
		// order.
		StringBuilder builder = new StringBuilder(url);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		return builder.toString();
	}

	@Override
	public void addTag(String tag) {
		tags.add(tag);
	}
	
	@Override
	public boolean hasTag(String tag) {
		return tags.contains(tag);
	}

	@Override
	public boolean isCanceled() {
		return responseListener == null;
	}

	@Override
	public void onTokenObtained(String token) {
		// Everything from the last "access_token" onward is replaced. For example,
		// ".../user/current?access_token=old" becomes ".../user/current?access_token=new", so any
		// query text after the token would be dropped; URLs without the marker are left unchanged.
		if (!TextUtils.isEmpty(url)) {
			int index = url.lastIndexOf("access_token");
			if (index >= 0) {
				url = url.substring(0, index) + "access_token=" + token;
			}
		}
	}

	public String getUrl() {
		return url;
	}

	/**
	 * This fires only if an error listener is set, and a cancelled request can still reach it.
	 */
	public void deliverError(VolleyError error) {
		if (errorListener != null) {
			errorListener.onErrorResponse(error);
		}
	}

	/**
	 * 发送结果
	 * 
	 * @param response
	 */
	public void deliverResult(WebResult<T> response) {
		// Once cancel has run, nothing is delivered. Otherwise RequestManager.cancelCurrent is
		// called before the listener sees the result.
		if (responseListener != null) {
			RequestManager.cancelCurrent();
			responseListener.onResponse(response);
		}
	}
	
	
	/**
	 * Returns true only when the status is 200 and the whole stream has been copied to path. Any
	 * exception, including one that HttpURLConnection throws on error statuses when the input
	 * stream is read, returns false.
	 */
	public static boolean downloadFile(String url,String path) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL source = new URL(url);
			conn = (HttpURLConnection) source.openConnection();
			conn.connect();
			is = conn.getInputStream();
			if (conn.getResponseCode() == 200) {
				// The copy works in 64-byte chunks and stops when read returns -1 or 0.
				byte[] buffer = new byte[64];
				fos = new FileOutputStream(path);
				while (true) {
					int len = is.read(buffer, 0, buffer.length);
					if (len <= 0) {
						break;
					}
					fos.write(buffer, 0, len);
				}
				is.close();
				fos.flush();
				fos.close();
				conn.disconnect();
				return true;
			}
			is.close();
			conn.disconnect();
		} catch (Exception e) {
			// failure is reported through the return value
		} finally {
			// The finally block closes whatever is still open, so the file and connection are
			// released even when the copy stops part way.
			closeQuietly(fos);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}

	/**
	 * A null argument is skipped, and an IOException from close is ignored.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
