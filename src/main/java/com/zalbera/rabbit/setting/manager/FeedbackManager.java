/*
 * Lazily created singleton that checks a feedback submission before handing it to FeedbackApi. The
 * same instance is returned on later calls.
 */
package com.zalbera.rabbit.setting.manager;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.net.api.FeedbackApi;
import com.zalbera.rabbit.net.webEntity.Setting.Feedback;
import com.zalbera.rabbit.net.webEntity.WebResult;

public class FeedbackManager {
	private static FeedbackManager instance = null;

	private FeedbackManager() {
	}

	public static FeedbackManager getInstance() {
		if (instance == null) {
			instance = new FeedbackManager();
		}
		return instance;
	}

	public void submitFeedback(String url, Feedback feedback, Response.Listener<WebResult<Feedback>> listener,
			Response.ErrorListener errorListener) {
		// An empty url, null feedback or listener, or empty content returns without a request and
		// without calling either listener; errorListener itself is not checked.
		if (TextUtils.isEmpty(url) || feedback == null || listener == null || TextUtils.isEmpty(feedback.content))
			return;
		FeedbackApi.getInstance().submitFeedback(url, feedback, listener, errorListener);
	}
}
