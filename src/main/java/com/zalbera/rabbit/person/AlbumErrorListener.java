/*
 * Counts failed album network requests by incrementing the activity's failCount; the error itself
 * is never inspected.
 */
package com.zalbera.rabbit.person;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumErrorListener implements Response.ErrorListener{
	final MyAlbumActivity activity;

	AlbumErrorListener(MyAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.failCount++;
	}
}
