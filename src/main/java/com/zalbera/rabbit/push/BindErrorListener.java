package com.zalbera.rabbit.push;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.NoticeApi;
import com.zalbera.rabbit.util.PrefsStore;

/**
 * Volley error callback for binding the Huawei push token. It re-sends the registration.
 */
class BindErrorListener implements Response.ErrorListener {
    final PushHandler handler;

    BindErrorListener(PushHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {//失败 注册重试
        Logger.error("bindHuaweitoken success");
        // This listener is passed as the error listener again, so every failed retry comes back
        // here and retries once more.
        NoticeApi.registerDeviceToken(RabbitDb.getAccessToken(), toString(), PrefsStore.getHuaweiPushToken(), handler.successListener, this);
    }

}
