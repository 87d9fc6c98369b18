// Stand-in for the Weibo SDK (a share service): plays the Weibo app, which takes every share.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Weibo takes every share request. Its answer would come back through the sending activity's
 * handleWeiboResponse, which the app never calls, so none is sent. Weibo never sends requests of
 * its own here, so handleWeiboRequest finds none.
 */
public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api();
    }

    private static final class Api implements IWeiboShareAPI {
        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return 10351;
        }

        @Override
        public boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request handler) {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            return true;
        }
    }
}
