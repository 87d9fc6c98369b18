// Stand-in for the QQ SDK (a sign-in and share service): a sign-in always succeeds, a share always reports done.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * login answers listener.onComplete on the main looper with a JSONObject {"ret":0, "openid":
 * "qq-openid-N", "access_token": "qq-token-N", "expires_in": 7776000}, N counting up from 1 in each
 * app run; the session then stays valid for this app id. shareToQQ / shareToQzone answer
 * onComplete({"ret":0}) on the main looper.
 */
public class Tencent {
    private static final Map<String, Tencent> instances = new HashMap<String, Tencent>();
    private static int logins;

    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent() {
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent();
            instances.put(appId, tencent);
        }
        return tencent;
    }

    public synchronized boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public synchronized String getOpenId() {
        return openId;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        final JSONObject json = new JSONObject();
        int n;
        synchronized (Tencent.class) {
            n = ++logins;
        }
        try {
            json.put("ret", 0);
            json.put("openid", "qq-openid-" + n);
            json.put("access_token", "qq-token-" + n);
            json.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (this) {
            openId = "qq-openid-" + n;
            accessToken = "qq-token-" + n;
            expiresAt = System.currentTimeMillis() + 7776000L * 1000;
        }
        complete(listener, json);
        return 0;
    }

    /** Results come straight to the listeners here, so there is nothing left to handle. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, done());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, done());
    }

    private static JSONObject done() {
        try {
            return new JSONObject().put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void complete(final IUiListener listener, final JSONObject response) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
