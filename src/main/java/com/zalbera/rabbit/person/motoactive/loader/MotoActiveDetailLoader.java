/*
 * Sends detail, join, quit and cancel requests for one activity whose id is held as a string and
 * parsed to an int on each call, with -1 passed as the fallback. Replies go straight to the
 * caller's listeners, and loadDetail does not store its result in the holder. getStartTimeParts
 * reads whatever detail the holder's data already holds.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.zalbera.rabbit.application.loader.CommandRequest;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActiveDetail;
import com.zalbera.rabbit.util.NumberParser;
import com.zalbera.rabbit.util.TimeFormatter;

public class MotoActiveDetailLoader extends DataHolder<MotoActiveDetail> {
	/**
	 * Must be set through setMotoActiveId before any request; until then it is null and each
	 * request parses it with the -1 fallback.
	 */
	private String motoActiveId;

	private CommandRequest store;

	public MotoActiveDetailLoader(String id) {
		super(id);
		store = new CommandRequest(id);
	}

	public void setMotoActiveId(String motoActiveId) {
		this.motoActiveId = motoActiveId;
	}

	public String getMotoActiveId() {
		return motoActiveId;
	}

	/**
	 * 读取活动详情
	 */
	public void loadDetail(Response.Listener<WebResult<MotoActiveDetail>> listener, Response.ErrorListener errorListener) {
		TeamRequests.getActivityDetail(RabbitDb.getAccessToken(), name, NumberParser.parseIntOrDefault(motoActiveId, -1), listener,
				errorListener);
	}

	public void joinActivity(Response.Listener<WebResult<Void>> listener, Response.ErrorListener errorListener) {
		TeamRequests.joinActivity(RabbitDb.getAccessToken(), name, NumberParser.parseIntOrDefault(motoActiveId, -1), listener,
				errorListener);
	}

	public void quitActivity(Response.Listener<WebResult<Void>> listener, Response.ErrorListener errorListener) {
		TeamRequests.quitActivity(RabbitDb.getAccessToken(), name, NumberParser.parseIntOrDefault(motoActiveId, -1), listener,
				errorListener);

	}

	public void cancelActivity(int cancelType, Response.Listener<WebResult<Void>> listener, Response.ErrorListener errorListener) {
		// Sends TeamRequests.cancelActivity with cancelType for the current id.
		TeamRequests.cancelActivity(RabbitDb.getAccessToken(), name, NumberParser.parseIntOrDefault(motoActiveId, -1), cancelType, listener,
				errorListener);
	}

	public int[] getStartTimeParts() {
		// getData() is dereferenced directly, so the detail must have been set on the holder
		// before this is called.
		return TimeFormatter.getRemainingTime(getData().startTime);
	}

}
