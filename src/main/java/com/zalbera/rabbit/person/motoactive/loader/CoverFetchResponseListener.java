/*
 * Success callback for PublishMotoActiveLoader.fetchCover that stores the returned ActiveCover in
 * the loader's cover field, which findPrecutUrl later reads.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.ActiveCover;

class CoverFetchResponseListener implements Response.Listener<WebResult<ActiveCover>> {
	final PublishMotoActiveLoader owner;

	CoverFetchResponseListener(PublishMotoActiveLoader loader) {
		this.owner = loader;
	}

	@Override
	public void onResponse(WebResult<ActiveCover> response) {
		handleCoverResponse(response);
	}

	public void handleCoverResponse(WebResult<ActiveCover> response) {
		// Status 0 is taken as success; a null response or any other status leaves the previous
		// cover in place.
		if (response != null && response.getStatus() == 0) {
			owner.cover = response.getData();
		}
	}

};
