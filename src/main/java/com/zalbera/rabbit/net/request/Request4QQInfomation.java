/*
 * Volley request that fetches a QQ user profile and turns the JSON reply into an Info holding
 * nickname and avatar URL. parseNetworkResponse decodes the body as UTF-8 and checks the numeric
 * "ret" field before building the Info. Any exception while decoding or reading fields becomes an
 * ApiException carrying the parser_error string. On success, deliverResponse passes the Info to
 * the superclass and then calls RabbitRequestManager.runningSuccess. For IRequest, the request is
 * keyed by its URL and keeps a set of string tags.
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
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * qq info请求Request
 * </p>
 */
public class Request4QQInfomation extends com.zalbera.rabbit.net.request2.ApiRequest<Info> implements IRequest {

	private Set<String> tags = new HashSet<String>();

	/**
	 * Only the error listener goes to the superclass constructor; the success listener is stored
	 * in the inherited successListener field.
	 */
	public Request4QQInfomation(int method, String url, Response.Listener<Info> listener, Response.ErrorListener errorlistener) {
		super(method, url, errorlistener);
		this.successListener = listener;
	}

	@Override
	protected Response<Info> parseNetworkResponse(NetworkResponse response) {
		Response<Info> resp;
		try {
			String jsonString = new String(response.data, "UTF-8");
			// A missing "ret" makes get return null, so getAsInt throws and the catch below
			// reports a parse error rather than the non-zero branch.
			int code = new JsonParser().parse(jsonString).getAsJsonObject().get("ret").getAsInt();
			if (code == 0) {
				String nickname = new JsonParser().parse(jsonString).getAsJsonObject().get("nickname").getAsString();
				String photo = new JsonParser().parse(jsonString).getAsJsonObject().get("figureurl_qq_2").getAsString();
				Info info=new Info();
				info.setAvater(photo);
				info.setUsername(nickname);
				resp = Response.success(info , HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// Any non-zero ret, for example 100030, gives an error with a fixed message
				// instead of the parser_error resource.
				resp = Response.error(new ApiException("请求超时"));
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
		RabbitRequestManager.runningSuccess();
	}

	@Override
	public boolean isMustPost() {
		return true;
	}

	@Override
	public String getKey() {
		// The URL alone is the key, so two requests to the same URL give equal keys whatever their
		// tags.
		return getUrl();
	}

	@Override
	public void putTag(String tag) {
		// Tags live in a HashSet, so adding the same tag twice keeps one copy.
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
