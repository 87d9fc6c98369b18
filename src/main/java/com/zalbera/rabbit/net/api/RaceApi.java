/*
 * Race requests: the list near a position, the joined list, details, joining, and the official
 * list. Each posts form fields to an endpoint carrying the access token and pairs the data key
 * with the listener's result class. It then submits through RequestManager with the caller's error
 * listener and tag. Coordinates are sent as text from UiHelper.formatDouble.
 */
package com.zalbera.rabbit.net.api;

import com.android.volley.Response;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.JoinRaceResult;
import com.zalbera.rabbit.net.webEntity.OfficialRaceListResult;
import com.zalbera.rabbit.net.webEntity.RaceDetialResult;
import com.zalbera.rabbit.net.webEntity.RaceListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

public class RaceApi {
	
	/**
	 * Sends page, page size and a position. lat and lon are always included, even when zero,
	 * unlike joinRace.
	 */
	public static void getRaceList(String tag,String token,int page,int pageNum,double lat,double lon,Response.Listener<WebResult<RaceListResult>> response,Response.ErrorListener listener){
		WebRequest<RaceListResult> request = new WebRequest<RaceListResult>("http://api.tourapp.example/v2/race/list?access_token="+token,response);
		request.addParam("page", ""+page);
		request.addParam("pagenum", ""+pageNum);
		request.addParam("lat", UiHelper.formatDouble(lat));
		request.addParam("lon",UiHelper.formatDouble(lon));
		request.addJsonType("data", RaceListResult.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 获取已报名的活动列表
	 * @param tag
	 * @param token
	 * @param page
	 * @param pageNum
	 * @param response
	 * @param listener
	 */
	public static void getJoinedRaceList(String tag,String token,int page,int pageNum,Response.Listener<WebResult<RaceListResult>> response,Response.ErrorListener listener){
		WebRequest<RaceListResult> request = new WebRequest<RaceListResult>("http://api.tourapp.example/v2/race/joinedlist?access_token="+token,response);
		request.addParam("page", ""+page);
		request.addParam("pagenum", ""+pageNum);
		// Joined races parse into the same RaceListResult as getRaceList but take no position.
		request.addJsonType("data", RaceListResult.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 获取活动信息
	 * @param tag
	 * @param token
	 * @param race_id 活动id
	 * @param response
	 * @param listener
	 */
	public static void getRaceInfo(String tag,String token,String race_id,Response.Listener<WebResult<RaceDetialResult>> response,Response.ErrorListener listener){
		WebRequest<RaceDetialResult> request = new WebRequest<RaceDetialResult>("http://api.tourapp.example/v2/race/info?access_token="+token,response);
		// race_id is the only field; the reply's data is read as RaceDetialResult.
		request.addParam("race_id", race_id);
		request.addJsonType("data", RaceDetialResult.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 报名
	 * @param tag
	 * @param token
	 * @param raceId 活动id
	 * @param lat 纬度
	 * @param lon 经度
	 * @param response
	 * @param listener
	 */
	public static void joinRace(String tag,String token,String raceId,double lat,double lon,Response.Listener<WebResult<JoinRaceResult>> response,Response.ErrorListener listener){
		WebRequest<JoinRaceResult> request = new WebRequest<JoinRaceResult>("http://api.tourapp.example/v2/race/join?access_token="+token,response);
		request.addParam("race_id", raceId);
		// Zero counts as unset, and each coordinate is checked on its own. So lat 0.0 with lon
		// 116.4 sends race_id and lon only, and both zero sends race_id alone.
		if(lat!=0d){
			request.addParam("lat",UiHelper.formatDouble(lat));
		}
		if (lon!=0d) {
			request.addParam("lon", UiHelper.formatDouble(lon));
		}
		request.addJsonType("data", JoinRaceResult.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 获取官网活动列表
	 * @param tag
	 * @param token
	 * @param pageNum
	 * @param page
	 * @param channel
	 * @param response
	 * @param listener
	 */
	public static void getOfficialRaceList(String tag,String token,int pageNum,int page,String channel, Response.Listener<WebResult<OfficialRaceListResult>> response, Response.ErrorListener listener){
		WebRequest<OfficialRaceListResult> request = new WebRequest<OfficialRaceListResult>("http://api.tourapp.example/v2/race/official?access_token="+token,response);
		// The argument order is pageNum before page, the reverse of getRaceList and
		// getJoinedRaceList, so callers must pass them in this order.
		request.addParam("pagenum", ""+pageNum);
		request.addParam("page", ""+page);
		request.addParam("channel", channel);
		request.addJsonType("data", OfficialRaceListResult.class);
		RequestManager.submit(request, listener, tag);
	}

}
