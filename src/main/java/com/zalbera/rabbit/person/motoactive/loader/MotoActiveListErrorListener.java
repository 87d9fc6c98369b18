/*
 * Error callback for MotoActiveListLoader.checkMobileBound that hands the Volley error to the
 * caller's listener when one was given; responseStatus is left as it was.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MotoActiveListErrorListener implements Response.ErrorListener {
	final MotoActiveListLoader owner;
	final Response.ErrorListener callback;

	MotoActiveListErrorListener(MotoActiveListLoader loader, Response.ErrorListener callback) {
		this.owner = loader;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (null != callback)
			callback.onErrorResponse(error);
	}

};
