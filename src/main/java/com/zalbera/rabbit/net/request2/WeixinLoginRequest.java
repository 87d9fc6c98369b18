/*
 * Volley request that builds an Info from a JSON profile body's nickname and headimgurl fields and
 * passes it to the success listener. Parsing runs on a Volley worker thread and returns either
 * success or an ApiException. deliverResponse goes through deliverInfo, which calls the listener
 * and then RequestManager.cancelCurrent. The PendingRequest methods use the URL as the key, keep
 * tags, and can rewrite the access token in the URL.
 */
package com.zalbera.rabbit.net.request2;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.login.model.Info;
import com.zalbera.rabbit.net.ApiException;
import com.zalbera.rabbit.net.PendingRequest;
import com.zalbera.rabbit.net.RequestManager;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

public class WeixinLoginRequest extends ApiRequest<Info> implements PendingRequest {
	private Set<String> tags = new HashSet<String>();

	@Override
	protected void deliverResponse(Info response) {
		deliverInfo(response);
	}

	public WeixinLoginRequest(int method, String url, Response.Listener<Info> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.successListener = listener;
	}

	@Override
	protected Response<Info> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
			// This is a plain substring test on the raw text, done before any JSON parsing. The
			// word errcode anywhere in the body, even inside a value or in a body that is not
			// JSON, gives the fixed-message error.
			if (parsed.contains("errcode")) {
				return Response.error(new ApiException("请求超时"));
			}
			// For example, {"nickname":"A","headimgurl":"p"} gives an Info with username A and
			// avatar p. A missing field throws and becomes parser_error.
			String name = new JsonParser().parse(parsed).getAsJsonObject().get("nickname").getAsString();
			String face = new JsonParser().parse(parsed).getAsJsonObject().get("headimgurl").getAsString();
			Info info = new Info();
			info.setAvater(face);
			info.setUsername(name);
			return Response.success(info, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			e.printStackTrace();
			return Response.error(new ApiException(RabbitApplication.getInstance().getString(R.string.parser_error)));
		}
	}

	protected void deliverInfo(Info info) {
		super.deliverResponse(info);
		RequestManager.cancelCurrent();
	}

	@Override
	public void setDelay(long delayMillis) {
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public String getKey() {
		return getUrl();
	}

	/**
	 * Tags are kept in a set, so repeated tags collapse. hasTag is true for any tag
	 * ever added.
	 */
	@Override
	public void addTag(String tag) {
		tags.add(tag);
	}

	@Override
	public boolean hasTag(String tag) {
		return (tags.contains(tag));
	}

	@Override
	public void onTokenObtained(String token) {
		String url = getUrl();
		if (!TextUtils.isEmpty(url)) {
			int index = url.lastIndexOf("access_token");
			if (index >= 0) {
				StringBuilder sb = new StringBuilder();
				// The URL is cut at the last access_token and access_token=<token> is appended, so
				// anything after the old token is lost. getUrl and getKey then return the new URL.
				sb.append(url.substring(0, index)).append("access_token").append("=").append(token);
				setRedirectUrl(sb.toString());
			}
		}
	}

}
