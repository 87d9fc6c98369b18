/*
 * Volley error handler for ResultActivity's requests. It logs the error's message, or its
 * toString() when the message is null, then dismisses the progress dialog and leaves the screen
 * open.
 */
package com.zalbera.rabbit.record;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.Logger;

class ResultErrorListener implements Response.ErrorListener {
	final ResultActivity activity;

	ResultErrorListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error.getMessage() == null ? error.toString() : error.getMessage());
		activity.dismissDialog();
	}
}
