/*
 * Turns the outcome of a recommended-friend search into DataCallback calls: a body with status 0
 * goes to onDataLoaded, while a failed request, a null result or a non-zero status each go to
 * onLoadFailed with an empty message.
 */
package com.zalbera.rabbit.discover.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.net.webEntity.WebResult;

class RecommendResponseListener implements Response.Listener<WebResult<RecmmFriend>>, Response.ErrorListener {
	/**
	 * Stored but not read by any method here.
	 */
	final RecommendFriendFetcher owner;
	final DataCallback<RecmmFriend> callback;

	RecommendResponseListener(RecommendFriendFetcher owner, DataCallback<RecmmFriend> callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResponse(WebResult<RecmmFriend> response) {
		handleResult(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A request that gets no answer fails like a refused one, with an empty message.
		callback.onLoadFailed("");
	}

	/**
	 * Also callable directly with a result; a null result reports failure instead of throwing.
	 */
	public void handleResult(WebResult<RecmmFriend> webResult) {
		if (webResult == null) {
			callback.onLoadFailed("");
		} else if (webResult.getStatus() != 0) {
			callback.onLoadFailed("");
		} else {
			// The data is passed on as is, even if it is null.
			callback.onDataLoaded(webResult.getData());
		}
	}
}
