/*
 * Volley listener for the token request started in StartActivity.onCreate; it stores the access
 * token from the response in PrefsStore when the data is present.
 */
package com.zalbera.rabbit.start;

import com.android.volley.Response;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;

class TokenResponseListener implements Response.Listener<WebResult<Token>> {

	final StartActivity activity;

	TokenResponseListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final WebResult<Token> response) {
        saveToken(response);
    }

	public void saveToken(final WebResult<Token> response) {
		Token token = response.getData();
		// A response without data leaves any stored token unchanged.
		if (token != null) {
			PrefsStore.setAccessToken(token.getAccess_token());
		}
	}
}
