/*
 * Starts activity list requests of three kinds and a mobile-binding check, all passing the id kept
 * in tag. Paging and filter values come from setPaging and must be set before loadList, and list
 * replies go straight to the caller. checkMobileBound wraps the caller's listeners so the reply's
 * status lands in responseStatus first.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActive;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActiveList;

public class MotoActiveListLoader extends DataListHolder<MotoActive> {

	private int pageNumber;// 页码

	private int filterType;// 过滤器

	private String lastKeyword = null;

	/**
	 * Stays -1 until a checkMobileBound reply arrives; package-private so
	 * MotoActiveListResponseListener can write it.
	 */
	int responseStatus = -1;

	private String tag;

	/**
	 * The id is kept in tag and not passed to a parent constructor; every request is tagged
	 * with it.
	 */
	public MotoActiveListLoader(String id) {
		this.tag = id;
	}

	/**
	 * 设置分页信息
	 */
	public void setPaging(int pageNumber, int filterType) {
		this.pageNumber = pageNumber;
		this.filterType = filterType;
	}

	@Override
	public void loadArray(MotoActive[] array, int page) {
		super.loadArray(array, page);
	}

	/**
	 * 读取列表
	 */
	public void loadList(int type, Response.Listener<WebResult<MotoActiveList>> listener, Response.ErrorListener errorListener) {
		// Type 1 sends the current location and ignores pageNumber, type 0 sends pageNumber, and
		// type 2 sends Integer.MAX_VALUE where the others send 20; any other type sends nothing.
		if (type == 1) {
			double latitude = 0.0;
			double longitude = 0.0;
			BDLocation location = LocationHelper.Helper.getBdLocation();
			// Without a location fix, 0.0 and 0.0 are sent as the coordinates.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
			TeamRequests.getNearbyActivities(RabbitDb.getAccessToken(), tag, latitude, longitude, 20, filterType, listener,
					errorListener);
		} else if (type == 0) {
			TeamRequests.getActivityList(RabbitDb.getAccessToken(), tag, pageNumber, 20, filterType, listener, errorListener);
		} else if (type == 2) {
			TeamRequests.getJoinedActivities(RabbitDb.getAccessToken(), tag, Integer.MAX_VALUE, filterType, listener, errorListener);
		}
	}

	public void checkMobileBound(Response.Listener<WebResult<?>> listener, Response.ErrorListener errorListener) {
		UserApi2.checkMobileBound(tag, RabbitDb.getAccessToken(), new MotoActiveListResponseListener(this, listener),
				new MotoActiveListErrorListener(this, errorListener));
	}

	public int getPageNumber() {
		return pageNumber;
	}

}
