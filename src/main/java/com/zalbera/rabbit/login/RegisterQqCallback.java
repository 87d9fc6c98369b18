/*
 * Feeds a QQ authorization result into oauthLogin for the registration screen. The reply goes to
 * RegisterActivity's registerListener along with its extraParams.
 */
package com.zalbera.rabbit.login;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.helper.login.QqLoginHelper;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.util.UiHelper;

class RegisterQqCallback implements QqLoginHelper.LoginCallback {
    final RegisterActivity activity;

    RegisterQqCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String openId, String accessToken) {
        activity.showLoading(R.string.loading);
        // Passes openId before accessToken. This callback's toString() is the first argument.
        UserApi.oauthLogin(toString(), "qq", openId, accessToken, activity.registerListener, activity, activity.extraParams);
    }
    @Override
    public void onError(String msg) {
        // Only shows the error text as a toast. The loading state is not touched here.
        UiHelper.showToast(msg);
    }
}
