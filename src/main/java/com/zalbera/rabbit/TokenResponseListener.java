/*
 * Receives the token reply, stores the access token, then logs in with AppBootstrap's phone and
 * password, passing the login reply on to the wrapped listener.
 */
package com.zalbera.rabbit;

import com.android.volley.Response;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;

final class TokenResponseListener implements Response.Listener<WebResult<Token>> {
    final Response.Listener<WebResult<UserResult>>
            callback;

    TokenResponseListener(
            final Response.Listener<WebResult<UserResult>> callback) {
        this.callback = callback;
    }


    @Override
    public void onResponse(WebResult<Token> response) {
        handleToken(response);
    }

    public void handleToken(WebResult<Token> response) {
    	Token token = response.getData();
    	// Without a token nothing is stored and no login is sent, so the chain stops here.
    	if(token != null) {
    		PrefsStore.setAccessToken(token.getAccess_token());
    		UserApi.login(AppBootstrap.testPhone, "", AppBootstrap.testPassword, callback, null);
    	}
    }
}
