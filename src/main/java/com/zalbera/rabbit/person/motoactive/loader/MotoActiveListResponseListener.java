/*
 * Success callback for MotoActiveListLoader.checkMobileBound that records the reply's status on
 * the loader and then forwards the reply to the caller.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;

class MotoActiveListResponseListener implements Response.Listener<WebResult<Void>> {
	final MotoActiveListLoader owner;
	final Response.Listener<WebResult<?>> callback;

	MotoActiveListResponseListener(MotoActiveListLoader loader, Response.Listener<WebResult<?>> callback) {
		this.owner = loader;
		this.callback = callback;
	}

	@Override
	public void onResponse(WebResult<Void> response) {
		handleResponse(response);
	}

	public void handleResponse(WebResult<Void> response) {
		// A null response leaves responseStatus unchanged but is still forwarded.
		if (response != null)
			owner.responseStatus = response.getStatus();
		if (callback != null)
			callback.onResponse(response);
	}

};
