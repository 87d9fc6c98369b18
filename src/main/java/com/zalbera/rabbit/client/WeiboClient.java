/*
 * Runs Weibo OAuth login with single sign-on through the Sina SDK and reports to one
 * WBAuthListener. login keeps the application context, builds AuthInfo and an SsoHandler, and
 * starts authorize. The SDK result reaches AuthListener only after the hosting activity forwards
 * onActivityResult. A valid token is stored with TokenStore before success is posted, and every
 * other outcome becomes a failure with a message. cancel clears the listener so that late
 * callbacks are dropped.
 */
package com.zalbera.rabbit.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalbera.rabbit.login.auth.TokenStore;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboClient {
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    private Oauth2AccessToken mAccessToken;
    private Context context;
    WBAuthListener listener;

    public void login(Activity context, WBAuthListener listener) {
        // The application context is kept rather than the activity; AuthListener later passes it
        // to TokenStore.saveToken.
        this.context = context.getApplicationContext();
        this.listener = listener;
        // 创建授权认证信息
        mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", null);
        // 快速授权时，请不要传入 SCOPE，否则可能会授权不成功
        mSsoHandler = new SsoHandler(context, mAuthInfo);
        mSsoHandler.authorize(new AuthListener());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            // Before login has run there is no handler, and the result is dropped.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博认证授权回调类。 1. SSO 授权时，需要在 onActivityResult 中调用 {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。 2. 非
     * SSO 授权时，当授权结束后，该回调就会被执行。 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // The token is saved before success is posted, so the store is written before the
            // listener runs.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                TokenStore.saveToken(context, mAccessToken);
                postSuccess(mAccessToken);
            } else {
                // 以下几种情况，您会收到 Code：
                // 1. 当您未在平台上注册的应用程序的包名与签名时；
                // 2. 当您注册的应用程序包名与签名不正确时；
                // 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
                String code = values.getString("code");
                String message = "微博授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                postFailure(message);
            }
        }

        @Override
        public void onCancel() {
            postFailure("取消微博授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The exception message is passed on as it is and may be null.
            postFailure(e.getMessage());
        }
    }

    private void postSuccess(Oauth2AccessToken oauth2AccessToken) {
        if (listener != null) {
            listener.success(oauth2AccessToken);
        }
    }

    private void postFailure(String msg) {
        if (listener != null) {
            listener.failure(msg);
        }
    }

    /**
     * Only the listener is cleared; the SsoHandler stays in place, so forwarded activity results
     * still reach AuthListener but post nothing.
     */
    public void cancel() {
        listener = null;
    }


    public interface WBAuthListener {
        void success(Oauth2AccessToken oauth2AccessToken);

        void failure(String msg);
    }

}
