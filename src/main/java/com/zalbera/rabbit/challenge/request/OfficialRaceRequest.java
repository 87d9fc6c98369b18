/*
 * Requests pages of 20 official races with the stored access token and the app's channel name. The
 * context is used only to read that channel name, and results go straight to the given listeners.
 */
package com.zalbera.rabbit.challenge.request;

import android.content.Context;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.RaceApi;
import com.zalbera.rabbit.net.webEntity.OfficialRaceListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.challenge.OfficialRace;
import com.zalbera.rabbit.util.UiHelper;

public class OfficialRaceRequest extends DataListHolder<OfficialRace>{
	private Context context;
	
	public OfficialRaceRequest(Context context) {
		this.context = context;
	}
	
	public void requestOfficialRaces(String filter,int page,Response.Listener<WebResult<OfficialRaceListResult>> listener,
			Response.ErrorListener errorListener){
		// The filter string is passed first, followed by token, page size 20 and the page number.
		RaceApi.getOfficialRaceList(filter, RabbitDb.getAccessToken(), 20, page, UiHelper.getChannelName(context), listener, errorListener);
	}
}
