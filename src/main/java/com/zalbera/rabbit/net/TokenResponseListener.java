/*
 * Handles a client-credentials token reply from RequestManager.requestToken. The access token is
 * stored in preferences and then passed to the waiting request. A reply without data does nothing,
 * so this listener does not resume the waiting request in that case.
 */
package com.zalbera.rabbit.net;

import com.android.volley.Response;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;

class TokenResponseListener implements Response.Listener<WebResult<Token>> {
    final RequestManager manager;
    final PendingRequest callback;

    TokenResponseListener(RequestManager manager, PendingRequest callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(WebResult<Token> response) {
        handleToken(response);
    }

    public void handleToken(WebResult<Token> response) {
        Token token = response.getData();
        if (token != null) {
            String accessToken = token.getAccess_token();
            PrefsStore.setAccessToken(accessToken);
            callback.onTokenObtained(accessToken);
        }
    }
}
