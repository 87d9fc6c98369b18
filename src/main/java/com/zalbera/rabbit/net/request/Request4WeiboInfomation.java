/*
 * Volley request that fetches a Weibo user profile and maps the JSON reply to an Info with the
 * "name" as username and "avatar_large" as avatar. parseNetworkResponse reads the UTF-8 body and
 * rejects replies that carry an error field. Any parse or lookup failure is turned into an
 * ApiException with the parser_error string. A successful result goes through the superclass
 * delivery and then RabbitRequestManager.runningSuccess. The request reports its URL as its key
 * and records tags in a set for containTag lookups.
 */
package com.zalbera.rabbit.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.login.model.Info;
import com.zalbera.rabbit.net.IRequest;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.ApiException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * weibo info请求Request
 * </p>
 */
public class Request4WeiboInfomation extends com.zalbera.rabbit.net.request2.ApiRequest<Info> implements IRequest {

	private Set<String> tags = new HashSet<String>();

	/**
	 * The success listener is kept in the inherited successListener field, while the error
	 * listener is handed to the superclass.
	 */
	public Request4WeiboInfomation(int method, String url, Response.Listener<Info> listener, Response.ErrorListener errorlistener) {
		super(method, url, errorlistener);
		this.successListener = listener;
	}

	@Override
	protected Response<Info> parseNetworkResponse(NetworkResponse response) {
		Response<Info> resp;
		try {
			String jsonString = new String(response.data, "UTF-8");
			// The reply is marked as failed when its top-level object carries an "error" or
			// "error_code" field.
			JsonObject root = new JsonParser().parse(jsonString).getAsJsonObject();
			if (root.has("error") || root.has("error_code")) {
				resp = Response.error(new ApiException("请求超时"));
			} else {
				// Both fields must be present strings; a reply such as {"name":"a"} without
				// "avatar_large" throws on get(...).getAsString() and ends in the parse-error
				// path.
				String nickname = new JsonParser().parse(jsonString).getAsJsonObject().get("name").getAsString();
				String photo = new JsonParser().parse(jsonString).getAsJsonObject().get("avatar_large").getAsString();
				Info info=new Info();
				info.setAvater(photo);
				info.setUsername(nickname);
				resp = Response.success(info , HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			e.printStackTrace();
			resp = Response.error(new ApiException(RabbitApplication.getInstance().getString(R.string.parser_error)));
		}
		return resp;
	}

	@Override
	protected void deliverResponse(Info response) {
		super.deliverResponse(response);
		// runningSuccess is called only after the superclass has delivered the Info, so it follows
		// the listener call.
		RabbitRequestManager.runningSuccess();
	}

	@Override
	public boolean isMustPost() {
		return true;
	}

	@Override
	public String getKey() {
		// Requests with the same URL share a key.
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
	 * @see com.zalbera.rabbit.net.IRequest#setDelayed(long)
	 */
	@Override
	public void setDelayed(long time) {
		
	}
	
}
