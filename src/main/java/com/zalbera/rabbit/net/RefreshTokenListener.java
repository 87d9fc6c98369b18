/*
 * Handles a successful refresh-token reply for RequestManager.requestToken. It clears the cached
 * access token and stores the new access and refresh tokens both in preferences and on the current
 * user record. It saves that record, and only then hands the new access token to the waiting
 * request, so the request and later reads see the same token.
 */
package com.zalbera.rabbit.net;

import com.android.volley.Response;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;

class RefreshTokenListener implements Response.Listener<WebResult<Token>> {
    final RequestManager manager;
    final PendingRequest callback;

    RefreshTokenListener(RequestManager manager, PendingRequest callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(WebResult<Token> response) {
        handleRefresh(response);
    }

    public void handleRefresh(WebResult<Token> response) {
        Token token = response.getData();
        RabbitDb.clearAccessToken();
        PrefsStore.setUserAccessToken(token.getAccess_token());

        PrefsStore.setRefreshToken(token.getRefresh_token());
        UserInfo info = RabbitDb.getCurrentUser();
        info.setAccessToken(token.getAccess_token());
        info.setRefreshToken(token.getRefresh_token());
        RabbitDb.saveCurrentUser(info);
        callback.onTokenObtained(token.getAccess_token());
    }
}
