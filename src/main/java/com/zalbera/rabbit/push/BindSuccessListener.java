/*
 * Volley success callback for the push-token registration: it logs the outcome and records in
 * PrefsStore that the token is now bound.
 */
package com.zalbera.rabbit.push;

import com.android.volley.Response;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;

class BindSuccessListener implements Response.Listener<WebResult<Object>> {
    final PushHandler handler;

    BindSuccessListener(PushHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(WebResult<Object> response) {
        handleResult(response);
    }

    /**
     * Ignores the response body, so any successful reply marks the token bound.
     */
    public void handleResult(WebResult<Object> response) {
        Logger.error("bindHuaweitoken success");
        PrefsStore.setBindHuaweiToken(true);
    }
}
