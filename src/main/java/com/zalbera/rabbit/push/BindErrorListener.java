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
        // The retry gets its own error listener, so a failed retry is only logged and not sent again.
        NoticeApi.registerDeviceToken(RabbitDb.getAccessToken(), toString(), PrefsStore.getHuaweiPushToken(), handler.successListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError retryError) {
                Logger.error("bindHuaweitoken retry failed");
            }
        });
    }

}
