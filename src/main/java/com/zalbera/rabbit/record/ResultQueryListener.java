/*
 * Handles the hide-track response for ResultActivity. It dismisses the progress dialog first, and
 * only when the response carries a non-empty track id does it delete that track locally and go
 * back to the main screen.
 */
package com.zalbera.rabbit.record;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class ResultQueryListener implements Response.Listener<WebResult<QueryTrackResult>> {
	final ResultActivity activity;

	ResultQueryListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(WebResult<QueryTrackResult> response) {
		handleQueryResult(response);
	}



	public void handleQueryResult(WebResult<QueryTrackResult> result) {
		activity.dismissDialog();
		// A null data field is treated like an empty id, so nothing is deleted and the screen
		// stays open.
		String trackId = result.getData() == null ? null : result.getData().id;
		if (!TextUtils.isEmpty(trackId)) {
			TrackDao.deleteTrackById(trackId);
			activity.backToMain();
		}
	}
}
