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
 * authorize answers listener.onComplete on the main looper with a Bundle {"uid": the device's Weibo
 * account, "access_token": "wb-token-N", "expires_in": "2592000"}, N counting up from 1 in each app
 * run; the account is "wb-uid-" + the N of the run's first sign-in, so a returning rider is the same.
 */
public class SsoHandler {
    private static int logins;
    private static String uid;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        int n;
        synchronized (SsoHandler.class) {
            n = ++logins;
            if (uid == null) uid = "wb-uid-" + n;
        }
        final Bundle values = new Bundle();
        values.putString("uid", uid);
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
