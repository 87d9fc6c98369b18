/*
 * Volley error callback for PublishMotoActiveLoader.fetchCover; its empty handler leaves the
 * loader's cover unchanged when the fetch fails.
 */
package com.zalbera.rabbit.person.motoactive.loader;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CoverFetchErrorListener implements Response.ErrorListener {
	final PublishMotoActiveLoader owner;

	CoverFetchErrorListener(PublishMotoActiveLoader loader) {
		this.owner = loader;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

};
