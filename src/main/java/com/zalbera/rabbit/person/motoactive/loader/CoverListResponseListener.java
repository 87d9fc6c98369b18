/*
 * Success callback for CoverListLoader.loadCover that merges a page of cover data into the loader
 * and then notifies the caller.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.ActiveCover;

class CoverListResponseListener implements Response.Listener<WebResult<ActiveCover>> {
	final CoverListLoader owner;
	final int page;
	final Response.Listener<WebResult<?>> callback;

	CoverListResponseListener(CoverListLoader loader, int page, Response.Listener<WebResult<?>> callback) {
		this.owner = loader;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void onResponse(WebResult<ActiveCover> response) {
		handleCoverResponse(response);
	}

	public void handleCoverResponse(WebResult<ActiveCover> response) {
		if (response != null && response.getStatus() == 0) {
			ActiveCover resultData = response.getData();
			if (resultData != null) {
				// Preset images are only taken from page 1, and before the list images, so their
				// rows exist when addListItems checks the first row.
				if (1 == page)
					owner.addPrecutItems(resultData.precut, page);
				owner.addListItems(resultData.list, page);
			}
		}

		// The caller is notified on every response, including null or failed ones, after any
		// merge.
		if (null != callback)
			callback.onResponse(response);
	}

};
