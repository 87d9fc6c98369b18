// Stand-in for the Weibo SDK (a sign-in service): a sign-in always succeeds.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * authorize answers listener.onComplete on the main looper with a Bundle {"uid": "wb-uid-N",
 * "access_token": "wb-token-N", "expires_in": "2592000"}, N counting up from 1 in each app run.
 */
public class SsoHandler {
    private static int logins;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        int n;
        synchronized (SsoHandler.class) {
            n = ++logins;
        }
        final Bundle values = new Bundle();
        values.putString("uid", "wb-uid-" + n);
        values.putString("access_token", "wb-token-" + n);
        values.putString("expires_in", "2592000");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** Results come straight to the listener here, so there is nothing left to handle. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
