/*
 * Bridges a QQ authorization result into the app's OAuth login. Success shows a loading dialog and
 * calls UserApi.oauthLogin; an error hides loading and toasts the message.
 */
package com.zalbera.rabbit.login;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.helper.login.QqLoginHelper;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.util.UiHelper;

class CommonLoginQqCallback implements QqLoginHelper.LoginCallback{
    final CommonLoginActivity activity;

    CommonLoginQqCallback(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String openId, String accessToken) {
        activity.showLoading(R.string.loading);
        // Passes openId before accessToken. The server reply is delivered to the activity's
        // userLoginListener, and this callback's toString() is the first argument.
        UserApi.oauthLogin(toString(), "qq", openId, accessToken, activity.userLoginListener, activity, activity.extraParams);
    }
    @Override
    public void onError(String msg) {
        activity.hideLoading();
        UiHelper.showToast(msg);
    }
}
