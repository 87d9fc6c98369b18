/*
 * Builds and submits the user, follow-dynamic and achievement requests of the v2 HTTP interface,
 * with one static method per call. Most methods append the access token to the URL query, add form
 * fields with addParam, bind the "data" key to a result class with addJsonType where a typed
 * payload is expected, and hand the request to RequestManager.submit with the caller's tag and
 * error listener. editUser sends the token as a form field instead, and resetPassword reads it
 * from PrefsStore rather than taking it as an argument. No state is kept between calls; results
 * come back only through the listeners passed in.
 */
package com.zalbera.rabbit.net.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.AchiAndMedalResult;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.net.webEntity.IntegralResult;
import com.zalbera.rabbit.net.webEntity.RankResult;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.UserAlert;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;

/**
 * 用户相关接口
 *
 */
public class UserApi2 extends TokenApi {

	/**
	 * 获取当前用户信息
	 * 
	 * @param accessToken
	 * @param tag
	 * @param listener
	 */
	public static void fetchCurrentUser(String accessToken, String tag, Response.Listener<WebResult<UserResult>> listener) {
		// The token is joined to the URL as given, with no encoding step.
		String url = "http://api.ride.example/v2/user/current?access_token=" + accessToken;
		WebRequest<UserResult> request = new WebRequest<UserResult>(url, listener);
		request.addJsonType("data", UserResult.class);
		// This method takes no error listener from the caller, so null is passed in its place.
		RequestManager.submit(request, null, tag);
	}

	/**
	 * 编辑用户信息
	 * 
	 * @param tag
	 * @param alert
	 * @param listener
	 * @param errorListener
	 */
	public static void editUser(String accessToken, String tag, UserAlert alert,
			Response.Listener<WebResult<UserResult>> listener, Response.ErrorListener errorListener) {
		// the token is sent as a parameter, not appended to the url
		String url = "http://api.ride.example/v2/user/edit?access_token=";
		WebRequest<UserResult> request = new WebRequest<UserResult>(url, listener);
		request.addParam("access_token", accessToken);
		// These four fields are sent on every call. The numbers become strings by concatenation
		// with "", so a height of 175 is sent as "175".
		request.addParam("sex", alert.getSex());
		request.addParam("height", "" + alert.getHeight());
		request.addParam("weight", "" + alert.getWeight());
		request.addParam("age", "" + alert.getAge());
		// The location fields are added only when they are neither null nor empty, so a missing
		// province, city or region is left out of the request rather than sent as a blank value.
		if (!TextUtils.isEmpty(alert.getProvince())) {
			request.addParam("province", alert.getProvince());
		}
		if (!TextUtils.isEmpty(alert.getCity())) {
			request.addParam("city", alert.getCity());
		}
		if (!TextUtils.isEmpty(alert.getRegion())) {
			request.addParam("region", alert.getRegion());
		}
		request.addJsonType("data", UserResult.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 根据ID取得用户资料
	 * 
	 * @param userId
	 * @param tag
	 * @param listener
	 */
	public static void fetchUserById(String userId, String tag, String accessToken,
			Response.Listener<WebResult<UserResult>> listener, Response.ErrorListener errorListener) {
		// String.format puts the user id in the path and the token last in the query. A null
		// userId would appear as the text "null" in the path.
		String url = String.format("http://api.ride.example/v2/user/index/%s?access_token=%s", userId, accessToken);
		WebRequest<UserResult> request = new WebRequest<UserResult>(url, listener);
		request.addJsonType("data", UserResult.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 根据用户名取得用户资料
	 * 
	 * @param tag
	 * @param listener
	 * @param errorListener
	 */
	public static void fetchUserByName(String accessToken, String tag, String userName,
			Response.Listener<WebResult<UserResult>> listener, Response.ErrorListener errorListener) {
		String url = "http://api.ride.example/v2/user/username?access_token=" + accessToken;
		WebRequest<UserResult> request = new WebRequest<UserResult>(url, listener);
		// Unlike fetchUserById, the user is picked by a form field and not by the URL path.
		request.addParam("username", userName);
		request.addJsonType("data", UserResult.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 重置密码
	 * 
	 * @param tag
	 * @param userName
	 * @param verifyCode
	 * @param pass
	 * @param listener
	 * @param errorListener
	 */
	public static void resetPassword(String tag, int type, String userName, String verifyCode, String pass,
			Response.Listener<WebResult<Object>> listener, Response.ErrorListener errorListener) {
		// The token is taken from PrefsStore at the moment of the call and not from an argument,
		// so whatever token is stored then is the one sent.
		String url = "http://api.ride.example/v2/user/reset?access_token=" + PrefsStore.getAccessToken();
		WebRequest<Object> request = new WebRequest<Object>(url, listener);
		request.addParam("username", userName);
		// The type is sent as a decimal string. The verify code and the password are optional and
		// are omitted when null or empty, so the same call can carry only the user name and type,
		// or also either of the other two.
		request.addParam("type", "" + type);
		if (!TextUtils.isEmpty(verifyCode)) {
			request.addParam("verify_code", verifyCode);
		}
		if (!TextUtils.isEmpty(pass)) {
			request.addParam("password", pass);
		}
		// No addJsonType call is made here, because the listener takes WebResult<Object> and so no
		// typed "data" payload is bound.
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 获取我的积分信息
	 * 
	 * @param tag
	 * @param accessToken
	 * @param page
	 * @param pageNum
	 * @param listener
	 * @param errorListener
	 */
	public static void fetchPoints(String tag, String accessToken, int page, int pageNum,
			Response.Listener<WebResult<IntegralResult>> listener, Response.ErrorListener errorListener) {
		String url = "http://api.ride.example/v2/user/pointslist?access_token=" + accessToken;
		WebRequest<IntegralResult> request = new WebRequest<IntegralResult>(url, listener);
		// Paging values go out as decimal strings; for example, page 2 with pageNum 20 sends
		// page="2" and pagenum="20".
		request.addParam("page", "" + page);
		request.addParam("pagenum", "" + pageNum);
		request.addJsonType("data", IntegralResult.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 关注人动态
	 * 
	 * @param tag
	 * @param accessToken
	 * @param page
	 * @param pageNum
	 * @param userId
	 * @param lastMinId
	 * @param listener
	 * @param errorListener
	 */
	public static void fetchFollowDynamic(String tag, String accessToken, int page, int pageNum, String userId,
			String lastMinId, Response.Listener<WebResult<DynamicResult>> listener,
			Response.ErrorListener errorListener) {
		String url = "http://api.ride.example/v2/follow/dynamic?access_token=" + accessToken;
		WebRequest<DynamicResult> request = new WebRequest<DynamicResult>(url, listener);
		request.addParam("page", "" + page);
		request.addParam("pagenum", "" + pageNum);
		// user_id and last_min_id are each sent only when non-empty, so callers can pass null for
		// either one.
		if (!TextUtils.isEmpty(userId)) {
			request.addParam("user_id", userId);
		}
		if (!TextUtils.isEmpty(lastMinId)) {
			request.addParam("last_min_id", lastMinId);
		}
		request.addJsonType("data", DynamicResult.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 热门骑友动态
	 * 
	 * @param tag
	 * @param accessToken
	 * @param page
	 * @param pageNum
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 * @param listener
	 * @param errorListener
	 */
	public static void fetchHotDynamic(String tag, String accessToken, int page, int pageNum, double lat, double lon,
			Response.Listener<WebResult<DynamicResult>> listener, Response.ErrorListener errorListener) {
		String url = "http://api.ride.example/v2/follow/hotdynamic?access_token=" + accessToken;
		WebRequest<DynamicResult> request = new WebRequest<DynamicResult>(url, listener);
		request.addParam("page", String.valueOf(page));
		request.addParam("pagenum", String.valueOf(pageNum));
		// The coordinates are left out only when both are exactly 0. For example, lat 0 with lon
		// 116.4 still sends both fields, and UiHelper.formatDouble decides their text form.
		if (lat != 0 || lon != 0) {
			request.addParam("lat", UiHelper.formatDouble(lat));
			request.addParam("lon", UiHelper.formatDouble(lon));
		}
		request.addJsonType("data", DynamicResult.class);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 我的排名
	 * 
	 * @param tag
	 * @param accessToken
	 * @param listener
	 * @param errorListener
	 */
	public static void fetchMyRank(String tag, String accessToken, Response.Listener<WebResult<RankResult>> listener,
			Response.ErrorListener errorListener) {
		// Apart from the token, no parameters are sent.
		String url = "http://api.ride.example/v2/achievement/mygrade?access_token=" + accessToken;
		WebRequest<RankResult> request = new WebRequest<RankResult>(url, listener);
		request.addJsonType("data", RankResult.class);
		RequestManager.submit(request, errorListener, tag);
	}
	
	/**
	 * 用户的勋章成就
	 * @param tag
	 * @param accessToken
	 * @param userId
	 * @param type
	 * @param listener
	 * @param errorListener
	 */
	public static void fetchAchievements(String tag,String accessToken,String userId,int type,
			Response.Listener<WebResult<AchiAndMedalResult>> listener,
			Response.ErrorListener errorListener){
		String url = "http://api.ride.example/v2/achievement/index?access_token="+accessToken;
		WebRequest<AchiAndMedalResult> request = new WebRequest<AchiAndMedalResult>(url, listener);
		// user_id and type are always added, with type sent as a decimal string.
		request.addParam("user_id", userId);
		request.addParam("type", String.valueOf(type));
		request.addJsonType("data", AchiAndMedalResult.class);
		RequestManager.submit(request, errorListener, tag);
	}
	
	/**
	 * 领取成就的积分
	 * @param tag
	 * @param accessToken
	 * @param achId
	 * @param listener
	 * @param errorListener
	 */
	public static void claimAchievementPoints(String tag,String accessToken,String achId,Response.Listener<WebResult<Void>> listener,
			Response.ErrorListener errorListener){
		String url = "http://api.ride.example/v2/achievement/getpoints?access_token="+accessToken;
		// The listener type is Void, so no "data" type is bound and only the achievement_id field
		// is sent.
		WebRequest<Void> request = new WebRequest<Void>(url, listener);
		request.addParam("achievement_id", achId);
		RequestManager.submit(request, errorListener, tag);
	}

	/**
	 * 验证该用户是否已绑定手机号码
	 * @param tag
	 * @param accessToken
	 * @param listener
	 * @param errorListener
	 */
	public static void checkMobileBound(String tag,String accessToken, Response.Listener<WebResult<Void>> listener,
                                        Response.ErrorListener errorListener){
		String url = "http://api.ride.example/v2/user/checkbindmobile?access_token="+accessToken;
		// Apart from the token, no parameters and no data type are set.
		WebRequest<Void> request = new WebRequest<Void>(url, listener);
		RequestManager.submit(request,errorListener, tag);
	}

	/**
	 * 绑定手机号码
	 * @param tag
	 * @param accessToken
	 * @param mobile
	 * @param verifyCode
	 * @param listener
	 * @param errorListener
	 */
	public static void bindMobile(String tag,String accessToken,String mobile,String verifyCode,Response.Listener<WebResult<Void>> listener,
                                  Response.ErrorListener errorListener){
		String url = "http://api.ride.example/v2/user/bindmobile?access_token="+accessToken;
		WebRequest<Void> request = new WebRequest<Void>(url, listener);
		// Both fields are added unconditionally, with no emptiness check like the one used on
		// optional fields elsewhere in this class.
		request.addParam("mobile", mobile);
		request.addParam("verify_code", verifyCode);
		RequestManager.submit(request,errorListener, tag);
	}
}
