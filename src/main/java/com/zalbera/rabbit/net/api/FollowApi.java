/*
 * Friend and follow requests: recommendations, matching by phone numbers or Weibo ids, fetching a
 * Weibo user's friend ids, searching, following and unfollowing, listing followers or followees,
 * and the push setting. Most methods build a WebRequest with the access token on the query and
 * submit it through RequestManager with a tag. getWeiboFriendIds instead calls Weibo directly with
 * a UserIdListRequest, which delivers a List<String> to its listener. Paged lookups here fix the
 * page size at 20, except getFriendRelations, which takes it as pagenum.
 */
package com.zalbera.rabbit.net.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.friend.model.FriendMid;
import com.zalbera.rabbit.friend.model.FriendRelationList;
import com.zalbera.rabbit.friend.model.Friends;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.net.PendingRequest;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.request2.UserIdListRequest;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.setting.model.PushSet;
import com.zalbera.rabbit.util.UiHelper;

import java.util.List;

public class FollowApi {
	
	/**
	 * 获取伙伴圈
	 * @param token
	 * @param response
	 * @param listener
	 */
	public static void getRecommendFriends(String token,String tag,Response.Listener<WebResult<Friends>> response,Response.ErrorListener listener) {
		WebRequest<Friends> request = new WebRequest<Friends>("http://api.tourapp.example/v2/follow/recommend?access_token="+token, response);
		request.addJsonType("data", Friends.class);
		// Three keys are registered: data as Friends, and both list and near as FriendMid arrays.
		request.addJsonType("list", FriendMid[].class);
		request.addJsonType("near", FriendMid[].class);
		// location
		BDLocation bdlocation = LocationHelper.Helper.getBdLocation();
		// Uses the Baidu location fix, not the android Location that CommonApi.initApp reads. With
		// no fix, the coordinates are omitted.
		if (bdlocation != null) {
			request.addParam("lat", UiHelper.formatDouble(bdlocation.getLatitude()));
			request.addParam("lon", UiHelper.formatDouble(bdlocation.getLongitude()));
		}
		RequestManager.submit(request, listener, tag);
	}
	/**
	 * 根据手机获取好友
	 * @param token
	 * @param $mobilesepart 用英文逗号分隔的手机
	 * @param response
	 * @param listener
	 */
	public static void getMobileFriends(String token,String tag,String $mobilesepart,int page,Response.Listener<WebResult<RecmmFriend>> response,Response.ErrorListener listener) {
		WebRequest<RecmmFriend> request = new WebRequest<RecmmFriend>("http://api.tourapp.example/v2/follow/mobile?access_token="+token, response);
		// The numbers arrive already joined by commas into one string and are sent unchanged under
		// mobiles.
		request.addParam("mobiles", $mobilesepart);
		request.addParam("pagenum", "20");
		request.addParam("page", page+"");
		request.addJsonType("data", RecmmFriend.class);
		RequestManager.submit(request, listener, tag);
	}
	/**
	 * @param token
	 * @param $mobilesepart
	 *            用,分隔的weibo id
	 * @param response
	 * @param listener
	 */
	public static void getWeiboFriends(String token,String tag,String $mobilesepart,int page,Response.Listener<WebResult<RecmmFriend>> response,Response.ErrorListener listener) {
		WebRequest<RecmmFriend> request = new WebRequest<RecmmFriend>("http://api.tourapp.example/v2/follow/weibo?access_token="+token, response);
		request.addParam("weibo_ids", $mobilesepart);
		request.addParam("pagenum", "20");
		request.addParam("page", page+"");
		// The raw id string is written to the error log on each call.
		Logger.error($mobilesepart);
		request.addJsonType("data", RecmmFriend.class);
		RequestManager.submit(request, listener, tag);
	}
	/**
	 * 获取指定uid的好友id列表
	 * @param token
	 * @param uid
	 * @param listener
	 */
	public static void getWeiboFriendIds(String token,String tag,String uid,Response.Listener<List<String>> listener){
		// This call goes to the Weibo friendships API rather than the app server, so the token
		// here is placed in a Weibo query together with the uid.
		String url = String.format("https://api.weibo.com/2/friendships/friends/ids.json?access_token=%s&uid=%s", token,uid);
		// Failures go to RequestManager.defaultErrorListener, since this method takes no error
		// listener of its own.
		Request<List<String>> request = new UserIdListRequest(Request.Method.GET, url, listener, RequestManager.defaultErrorListener);
		// The cast to PendingRequest lets the generic Request reach RequestManager.submit. If the
		// runtime object were not a PendingRequest, a ClassCastException would be thrown here.
		RequestManager.submit((PendingRequest) request,null,tag);
	}
	/**
	 * 搜索
	 * @param token
	 * @param keyWords 搜索关键字
	 * @param page
	 * @param response
	 * @param listener
	 */
	public static void searchFriends(String token,String tag,String keyWords,int page,Response.Listener<WebResult<RecmmFriend>> response,Response.ErrorListener listener) {
		WebRequest<RecmmFriend> request = new WebRequest<RecmmFriend>("http://api.tourapp.example/v2/follow/search?access_token="+token, response);
		request.addParam("keyword", keyWords);
		// String.valueOf on a string literal yields the same "20".
		request.addParam("pagenum", String.valueOf("20"));
		request.addParam("page", page+"");
		request.addJsonType("data", RecmmFriend.class);
		RequestManager.submit(request, listener, tag);
	}
	/**
	 * 设置推送
	 * @param token
	 * @param config 推送配置
	 * @param response
	 */
	public static void setPushConfig(String token,String tag,String config, Response.Listener<WebResult<PushSet>> response) {
		WebRequest<PushSet> request = new WebRequest<PushSet>("http://api.tourapp.example/v2/user/pushconfig?access_token="+token,	response);
		request.addParam("config", config);
		request.addJsonType("data", PushSet.class);
		// Logs the endpoint and config at info level before submitting. No error listener is
		// passed to submit.
		Logger.info("url=http://api.tourapp.example/v2/user/pushconfig,config="+config);
		RequestManager.submit(request, null, tag);
	}

	/**
	 * 关注好友
	 * 
	 * @param token
	 * @param tag 请求队列
	 * @param followUid 被关注人id
	 * @param response
	 * @param listener
	 */
	public static void subscribe(String token,String tag,String followUid,int source,Response.Listener<WebResult<FocuResult>> response,Response.ErrorListener listener) {
		WebRequest<FocuResult> request = new WebRequest<FocuResult>("http://api.tourapp.example/v2/follow/subscribe?access_token="+token, response);
		request.addParam("fuid", followUid);
		// source is sent as its decimal text; its values are chosen by callers.
		request.addParam("source", source+"");
		request.addJsonType("data", FocuResult.class);
		RequestManager.submit(request, listener, tag);
	}
	/**
	 * 取消关注
	 * 
	 * @param token
	 * @param tag 请求队列
	 * @param followUid 被关注人id
	 * @param response
	 * @param listener
	 */
	public static void unsubscribe(String token,String tag,String followUid,Response.Listener<WebResult<FocuResult>> response,Response.ErrorListener listener) {
		WebRequest<FocuResult> request = new WebRequest<FocuResult>("http://api.tourapp.example/v2/follow/cancel?access_token="+token, response);
		request.addParam("fuid", followUid);
		request.addJsonType("data", FocuResult.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 获取关注人或粉丝
	 * @param userID
	 * @param pagenum
	 * @param page
	 * @param isFans
	 * @param response
	 * @param listener
	 */
	public static void getFriendRelations(String token,String tag,String userID,int pagenum,int page,boolean isFans,Response.Listener<WebResult<FriendRelationList>> response,Response.ErrorListener listener){
		String url;
		// isFans picks the endpoint: true lists the user's fans, false the users they follow. All
		// other fields are the same for both.
		if (isFans) {// 获取粉丝
			url = "http://api.tourapp.example/v2/follow/myfans?access_token="+token;
		} else {
			url = "http://api.tourapp.example/v2/follow/myfollow?access_token="+token;
		}
		WebRequest<FriendRelationList> request = new WebRequest<FriendRelationList>(url, response);
		request.addParam("user_id", userID);
		request.addParam("pagenum", pagenum+"");
		request.addParam("page", page+"");
		// Unlike the other methods, the data key is registered through addJsonBody with a fresh
		// FriendRelationList instance instead of a class.
		request.addJsonBody("data", new FriendRelationList());
		RequestManager.submit(request,listener,tag);
	}
}
