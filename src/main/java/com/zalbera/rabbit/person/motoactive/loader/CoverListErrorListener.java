/*
 * Error callback for CoverListLoader.loadCover that passes the Volley error straight to the
 * caller's listener, or drops it when no listener was given; the loader itself is not changed.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CoverListErrorListener implements Response.ErrorListener {
	final CoverListLoader owner;
	final Response.ErrorListener callback;

	CoverListErrorListener(CoverListLoader loader, Response.ErrorListener callback) {
		this.owner = loader;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (null != callback)
			callback.onErrorResponse(error);
	}

};
