/*
 * Volley request that turns a JSON profile body into an Info holding a nickname and an avatar URL,
 * then passes it to the success listener. parseNetworkResponse runs on a Volley worker thread and
 * returns either a success or an ApiException error; delivery comes later. deliverResponse goes
 * through deliverInfo, which calls the listener and then RequestManager.cancelCurrent. The
 * PendingRequest methods use the URL as the key, keep tags, and can rewrite the access_token part
 * of the URL.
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

public class QqLoginRequest extends ApiRequest<Info> implements PendingRequest {
	private Set<String> tags = new HashSet<String>();

	@Override
	protected void deliverResponse(Info response) {
		deliverInfo(response);
	}

	public QqLoginRequest(int method, String url, Response.Listener<Info> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.successListener = listener;
	}

	@Override
	protected Response<Info> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
			// The ret field picks the branch. {"ret":0,"nickname":"A","figureurl_qq_2":"p"} gives
			// an Info with username A and avatar p. Any other ret gives the fixed-message error. A
			// missing ret throws and lands in the catch.
			int ret = new JsonParser().parse(parsed).getAsJsonObject().get("ret").getAsInt();
			if (ret == 0) {
				String name = new JsonParser().parse(parsed).getAsJsonObject().get("nickname").getAsString();
				String face = new JsonParser().parse(parsed).getAsJsonObject().get("figureurl_qq_2").getAsString();
				Info info = new Info();
				info.setAvater(face);
				info.setUsername(name);
				return Response.success(info, HttpHeaderParser.parseCacheHeaders(response));
			}
			return Response.error(new ApiException("请求超时"));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a non-JSON body, a body that is not an object, or a missing
			// nickname or avatar field, becomes a parser_error ApiException instead of
			// propagating.
			return Response.error(new ApiException(RabbitApplication.getInstance().getString(R.string.parser_error)));
		}
	}

	protected void deliverInfo(Info info) {
		super.deliverResponse(info);
		// cancelCurrent runs only after the listener has returned.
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
			// Everything from the last access_token onward is replaced. A URL ending
			// ?uid=5&access_token=old&n=2 becomes ?uid=5&access_token=NEW, and &n=2 is dropped. A
			// URL without access_token is left unchanged. setRedirectUrl makes getUrl, and so
			// getKey, return the rewritten URL.
			int index = url.lastIndexOf("access_token");
			if (index >= 0) {
				StringBuilder sb = new StringBuilder();
				sb.append(url.substring(0, index)).append("access_token").append("=").append(token);
				setRedirectUrl(sb.toString());
			}
		}
	}

}
