/*
 * Default error path for requests run by RequestManager, exposed as
 * RequestManager.defaultErrorListener. An error while a token request is outstanding drops every
 * queued request and logs the session out. An ApiException with code 10 or 27 and "Token" in its
 * message puts the failed request back at the front of the queue and fetches a new token. Any
 * other error frees the running slot and passes the error to that request's own listener, which is
 * removed from the map so it fires once.
 */
package com.zalbera.rabbit.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.login.helper.SessionManager;

/**
 * 默认的错误处理方式
 */
final class ManagerErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseActivity.setLoading(false);
        if (RequestManager.INSTANCE.tokenRequest != null) {
            RequestManager.INSTANCE.tokenRequest = null;
            RequestManager.INSTANCE.pendingRequests.clear();

            SessionManager.logoutToStart();
        } else {
            Logger.error(error.getMessage() + "");
            PendingRequest failedRequest = RequestManager.INSTANCE.currentRequest;


            if (error instanceof ApiException) {
                int resultCode = ((ApiException) error).getCode();
                // Codes 10 and 27 with "Token" in the message mean the access token has expired.
                if (resultCode == 10 || resultCode == 27) {
                    if (((ApiException) error).getMessage()
                            .contains("Token")) {
                        // Offered first so that the failed request is the next one sent, ahead of
                        // anything queued behind it.
                        if (failedRequest != null) {
                            RequestManager.INSTANCE.pendingRequests
                                    .offerFirst(failedRequest);
                        }

                        // Returns without clearCurrent and without calling the request's listener.
                        // requestToken frees the running slot itself, and with a null request it
                        // does nothing.
                        RequestManager.INSTANCE.requestToken(failedRequest);
                        return;
                    }
                }
            }

            // clearCurrent posts the dispatcher when requests are waiting, so the queue moves on
            // before the request's own listener runs.
            RequestManager.INSTANCE.clearCurrent();

            Response.ErrorListener ownListener = null;
            if (failedRequest != null) {
                ownListener = RequestManager.listeners.remove(failedRequest);
            }
            if (ownListener != null) {
                ownListener.onErrorResponse(error);
            }
        }

    }
}
