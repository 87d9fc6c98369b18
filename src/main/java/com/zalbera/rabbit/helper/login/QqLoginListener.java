/*
 * Adapts the QQ SDK's IUiListener to the helper's package-private hooks, so every outcome,
 * including cancel, ends in either onLoginSuccess or onLoginError on the helper passed in.
 */
package com.zalbera.rabbit.helper.login;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginListener implements IUiListener {
    final QqLoginHelper loginHelper;

    QqLoginListener(QqLoginHelper helper) {
        this.loginHelper = helper;
    }

    @Override
    public void onError(UiError e) {
        String msg = "QQ授权失败";
        // With a null error the generic message stays; otherwise the message reads like "xxx;code
        // =-6", with the SDK's text first and the numeric code last.
        if (e != null) {
            msg = e.errorMessage + ";code =" + e.errorCode;
        }
        loginHelper.onLoginError(msg);
    }

    @Override
    public void onComplete(Object response) {
        try {
            // The response's text form must be a JSON object holding access_token and openid. A
            // parse failure, or a missing key that leaves get returning null, throws, and the
            // exception's message becomes the error.
            JsonObject json = new JsonParser().parse(
                    response.toString()).getAsJsonObject();
            if (json != null) {
                String token = json.get("access_token").getAsString();
                String openid = json.get("openid").getAsString();
                loginHelper.onLoginSuccess(token, openid);
            } else {
                loginHelper.onLoginError("QQ授权失败");
            }
        } catch (Exception e) {
            loginHelper.onLoginError(e.getMessage());
        }

    }

    @Override
    public void onCancel() {
        loginHelper.onLoginError("取消QQ授权");
    }
};
