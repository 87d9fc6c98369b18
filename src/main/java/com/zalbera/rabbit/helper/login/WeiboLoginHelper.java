/*
 * Runs Weibo SSO authorization and reports the resulting Oauth2AccessToken or an error message to
 * a WeiboLoginCallback. login builds AuthInfo and an SsoHandler and starts authorize with a
 * WeiboAuthCallback. The host activity must pass its results to handleActivityResult, which
 * forwards them to that same SsoHandler so the callback can fire. A valid token is saved through
 * TokenStore before it is reported.
 */
package com.zalbera.rabbit.helper.login;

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

public class WeiboLoginHelper {
    private AuthInfo authInfo;
    private Oauth2AccessToken accessToken;
    private SsoHandler ssoHandler;
    /**
     * The application context taken at login is the one later used to save the token.
     */
    private Context appContext;
    WeiboLoginCallback callback;

    public void login(Activity activity, WeiboLoginCallback callback) {
        appContext = activity.getApplicationContext();
        this.callback = callback;
        authInfo = new AuthInfo(appContext, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", null);
        // Kept in a field because handleActivityResult must reach the same handler that started
        // authorize.
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorize(new WeiboAuthCallback());
    }
    public void handleActivityResult(int requestCode, int resultCode, Intent data){

        // 将返回结果传递给 SsoHandler
        if (ssoHandler != null) {
            // Nothing is forwarded before the first login call, since ssoHandler is null until
            // then.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    private void onAccessToken(Oauth2AccessToken accessToken){
        if(callback!=null){
            callback.onSuccess(accessToken);
        }
    }
    private void onError(String err){
        if(callback!=null){
            callback.onError(err);
        }
    }
    public void clearCallback(){
        callback=null;
    }
    /**
     * WeiboAuthCallback:微博授权回调
     */
    class WeiboAuthCallback implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            // 从 Bundle 中解析 Token
            accessToken = Oauth2AccessToken.parseAccessToken(bundle);
            // Only a valid session is saved and reported as success. Otherwise an error is raised,
            // and the token parsed into the field is not passed on.
            if (accessToken.isSessionValid()) {
                // 保存 Token
                TokenStore.saveToken(appContext, accessToken);
               onAccessToken(accessToken);
            } else {
                // When the bundle has a code, it is appended on a new line, e.g. "微博授权失败\nObtained
                // the code: abc".
                String code = bundle.getString("code");
                String message = "微博授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                onError(message);
            }
        }

        @Override
        public void onCancel() {
            onError("取消微博授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The exception's message is passed through as the error text.
            onError(e.getMessage());
        }
    }//WeiboAuthCallback end

    public interface WeiboLoginCallback {
        void onSuccess(Oauth2AccessToken accessToken);

        void onError(String errMsg);
    }
}
