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
        handleResult((WebResult) response);
    }

    public void handleResult(WebResult<Token> response) {
        // A null response leaves the stored token unchanged. A non-null response is expected to
        // carry data.
        if (response != null) {
            PrefsStore.setAccessToken(response.getData().getAccess_token());
        }
    }
}
