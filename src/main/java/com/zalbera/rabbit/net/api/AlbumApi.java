/*
 * Album calls for the user photo service. getAlbumList posts a paged query for one user's album
 * and expects the reply's data as MyAlbumResult. uploadAlbumPhotos sends one ApiRequest per photo.
 * Each request carries the token in its query string and is handed to RequestManager under the
 * caller's tag.
 */
package com.zalbera.rabbit.net.api;

import com.android.volley.Response;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.ApiRequest;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.album.AddAlbumUpload;
import com.zalbera.rabbit.net.webEntity.person.album.MyAlbumResult;
import com.google.gson.JsonObject;

import java.util.List;

public class AlbumApi {
	
	/**
	 * 获取相册列表
	 * @param token
	 * @param tag 请求标记
	 * @param userId 用户id
	 * @param response
	 * @param listener
	 */
	public static void getAlbumList(String tag,String token,int page,int pageNum,String userId,Response.Listener<WebResult<MyAlbumResult>> response,Response.ErrorListener listener){
		WebRequest<MyAlbumResult> request = new WebRequest<MyAlbumResult>("http://api.tourapp.example/v2/userphoto/list?access_token="+token,response);
		request.addParam("pagenum", ""+pageNum);
		request.addParam("page", ""+page);
		request.addParam("user_id", userId);
		request.addJsonType("data", MyAlbumResult.class);
		RequestManager.submit(request,listener,tag);
	}
	
	/**
	 * 批量添加相册照片
	 * @param tag
	 * @param token
	 * @param photos 照片列表
	 * @param response
	 * @param listener
	 */
	public static void uploadAlbumPhotos(String tag,String token,List<AddAlbumUpload> photos,Response.Listener<WebResult<JsonObject>> response,Response.ErrorListener listener){
		// Each item gets its own request, so three photos yield three submissions that all report
		// to the same response and error listeners. An empty list submits nothing.
		for (AddAlbumUpload addAlbumUpload : photos) {
			ApiRequest<JsonObject> request = new ApiRequest<JsonObject>("http://api.tourapp.example/v2/userphoto/upload?access_token="+token,addAlbumUpload,"photo",JsonObject.class,response, listener);
			RequestManager.submit(request, listener, tag);
		}
	}
}
