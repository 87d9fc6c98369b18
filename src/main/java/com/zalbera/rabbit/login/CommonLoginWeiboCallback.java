/*
 * Turns a Weibo OAuth token into an app login. Success shows a loading dialog and calls
 * UserApi.oauthLogin, with the reply going to the activity's userLoginListener; an error hides
 * loading and toasts the message.
 */
package com.zalbera.rabbit.login;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.helper.login.WeiboLoginHelper;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.util.UiHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class CommonLoginWeiboCallback implements WeiboLoginHelper.WeiboLoginCallback{
    final CommonLoginActivity activity;

    CommonLoginWeiboCallback(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        activity.showLoading(R.string.logining);
        // Argument order here is token string, then uid, with "weibo" as the provider name.
        UserApi.oauthLogin(toString(), "weibo", token.getToken(), token.getUid(), activity.userLoginListener, activity, activity.extraParams);
    }

    @Override
    public void onError(String msg) {
        activity.hideLoading();
        UiHelper.showToast(msg);
    }
}
