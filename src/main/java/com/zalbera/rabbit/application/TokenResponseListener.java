/*
 * Receives the token reply requested by TokenRefreshTask and saves its access token in
 * preferences.
 */
package com.zalbera.rabbit.application;

import com.android.volley.Response;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;

class TokenResponseListener implements Response.Listener {
    final StartupTasks owner;

    TokenResponseListener(StartupTasks owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // Registered as a raw Response.Listener, so the reply arrives as Object and is cast
        // unchecked to WebResult.
        handleResult((WebResult) response);
    }

    public void handleResult(WebResult<Token> response) {
        // A null response, or one without data, leaves the stored token unchanged.
        if (response != null && response.getData() != null) {
            PrefsStore.setAccessToken(response.getData().getAccess_token());
        }
    }
}
