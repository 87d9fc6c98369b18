/*
 * Volley request that reads a JSON body holding an ids array and a total_number count, and
 * delivers the ids as a list of strings. Parsing happens on a Volley worker thread and ends in
 * either a success or a parser_error ApiException. deliverResponse forwards to deliverIds, which
 * calls the listener and then RequestManager.cancelCurrent. The PendingRequest methods use the URL
 * as the key, keep tags, and can swap in a new access token.
 */
package com.zalbera.rabbit.net.request2;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.net.ApiException;
import com.zalbera.rabbit.net.PendingRequest;
import com.zalbera.rabbit.net.RequestManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserIdListRequest extends ApiRequest<List<String>> implements PendingRequest {
	private Set<String> tags = new HashSet<String>();

	@Override
	protected void deliverResponse(List<String> ids) {
		deliverIds(ids);
	}

	public UserIdListRequest(int method, String url, Response.Listener<List<String>> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.successListener = listener;
	}

	@Override
	protected Response<List<String>> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
			// The whole raw body is written to the error log on every response.
			Logger.error(parsed);
			JsonArray arr_ids = new JsonParser().parse(parsed).getAsJsonObject().get("ids").getAsJsonArray();
			int total = new JsonParser().parse(parsed).getAsJsonObject().get("total_number").getAsInt();
			List<String> ids = new ArrayList<String>();
			// total_number gates the copy. {"ids":[11,12],"total_number":2} yields ["11","12"],
			// with numbers turned into their string form. A total of 0 yields an empty list even
			// if ids has entries. A missing ids or total_number throws and lands in the catch.
			if (total > 0) {
				for (JsonElement id : arr_ids) {
					ids.add(id.getAsString());
				}
			}
			return Response.success(ids, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			e.printStackTrace();
			// Missing fields, array elements that are not primitives, or a body that is not an
			// object all end here as a parser_error.
			return Response.error(new ApiException(RabbitApplication.getInstance().getString(R.string.parser_error)));
		}
	}

	protected void deliverIds(List<String> ids) {
		super.deliverResponse(ids);
		// The listener always runs before cancelCurrent.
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
			// The text is cut at the last access_token, and access_token=<token> is appended, so
			// any parameters after the old token are dropped. Without access_token the URL stays
			// as it is. Afterwards getUrl and getKey return the new URL.
			int index = url.lastIndexOf("access_token");
			if (index >= 0) {
				StringBuilder sb = new StringBuilder();
				sb.append(url.substring(0, index)).append("access_token").append("=").append(token);
				setRedirectUrl(sb.toString());
			}
		}
	}

}
