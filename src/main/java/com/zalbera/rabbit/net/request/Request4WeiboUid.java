/*
 * Volley request that reads a Weibo id list from a JSON reply and delivers it as a list of
 * strings. parseNetworkResponse logs the raw body, then reads the "ids" array and the
 * "total_number" count. Each id is copied as a string only when the count is positive. A missing
 * field or malformed JSON throws, and the catch turns it into an ApiException with the
 * parser_error string. After delivery through the superclass it calls
 * RabbitRequestManager.runningSuccess; the IRequest methods key the request by URL and keep tags
 * in a set.
 */
package com.zalbera.rabbit.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.net.IRequest;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.ApiException;
import com.zalbera.lib.util.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * weibo uid请求Request
 * </p>
 */
public class Request4WeiboUid extends com.zalbera.rabbit.net.request2.ApiRequest<List<String>> implements IRequest {

	private Set<String> tags = new HashSet<String>();

	public Request4WeiboUid(int method, String url, Response.Listener<List<String>> listener, Response.ErrorListener errorlistener) {
		super(method, url, errorlistener);
		this.successListener = listener;
	}

	@Override
	protected Response<List<String>> parseNetworkResponse(NetworkResponse response) {
		Response<List<String>> resp;
		try {
			String jsonString = new String(response.data, "UTF-8");
			// The full reply body is logged at error level before any parsing.
			Logger.error(jsonString);
			// "ids" is read before the count is checked, so a reply without "ids" fails even when
			// total_number is 0.
			JsonArray ids = new JsonParser().parse(jsonString).getAsJsonObject().get("ids").getAsJsonArray();
			int total_number = new JsonParser().parse(jsonString).getAsJsonObject().get("total_number").getAsInt();
			List<String> data = new ArrayList<String>();
			// The count gates the copy: {"ids":[5,7],"total_number":2} gives ["5","7"], while the
			// same ids with total_number 0 give an empty list that still succeeds.
			if (total_number > 0) {
				for (JsonElement id : ids) {
					// getAsString turns numeric ids into their decimal text, so 5 becomes "5".
					data.add(id.getAsString());
				}
			}
			resp = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			e.printStackTrace();
			resp = Response.error(new ApiException(RabbitApplication.getInstance().getString(R.string.parser_error)));
		}
		return resp;
	}

	@Override
	protected void deliverResponse(List<String> response) {
		super.deliverResponse(response);
		RabbitRequestManager.runningSuccess();
	}

	@Override
	public boolean isMustPost() {
		return true;
	}

	@Override
	public String getKey() {
		return getUrl();
	}

	@Override
	public void putTag(String tag) {
		tags.add(tag);
	}

	@Override
	public boolean containTag(String tag) {
		return tags.contains(tag);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalbera.rabbit.net.IRequest#setDelayed(long)
	 */
	@Override
	public void setDelayed(long time) {

	}

}
