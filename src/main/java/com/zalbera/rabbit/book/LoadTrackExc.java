/*
 * Contract for a track list source: it reads tracks from the local database, caches them, and
 * loads them from the network through Volley listeners, either afresh or as a further page.
 * getLoadType reports one of the two LOAD_TYPE constants, and requests can be tagged and
 * cancelled.
 */
package com.zalbera.rabbit.book;

import com.android.volley.Response;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.webEntity.QueryTrackListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

import java.util.List;

public interface LoadTrackExc {
	
	public static final int LOAD_TYPE_REFRESH = 1;
	public static final int LOAD_TYPE_MORE = 2;
	public static final int SINGLE_VIEW_COUNT = 10;
	
	
	public List<TrackInfo> LoadDbTrack();
	
	public void cacheTrack(List<TrackInfo> trackInfos);
	
	public void LoadNetTrack(final Response.Listener<WebResult<QueryTrackListResult>> listener, Response.ErrorListener errorListener);
	
	public void LoadNetMoreTrack(final Response.Listener<WebResult<QueryTrackListResult>> listener, Response.ErrorListener errorListener);
		
	public int getLoadType();
	
	public void switchParam(String params);
	
	public void setRequestTag(String tag);
	
	public void cancelRequest();
}
