/*
 * Runs QQ login through the Tencent SDK and reports the result to one QQAuthListener. login
 * creates the Tencent instance and starts authorization only when no valid session exists. The
 * hosting activity must forward its onActivityResult here so the SDK can deliver the result. The
 * IUiListener turns the SDK callbacks into success with the token and openid, or failure with a
 * message. cancel drops the listener, so later callbacks go nowhere.
 */
package com.zalbera.rabbit.client;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQClient {
    QQAuthListener listener;
    public Tencent mTencent;

    public void login(Activity context, QQAuthListener listener) {
        this.listener = listener;
        // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。
        // 其中APP_ID是分配给第三方应用的appid，类型为String。
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        // When a session is already valid, nothing is started and the listener gets no callback.
        if (!mTencent.isSessionValid()) {
            mTencent.login(context, "all", new IUiListener() {
                @Override
                public void onError(UiError error) {
                    String errorMsg = "QQ授权失败";
                    if (error != null) {
                        errorMsg = error.errorMessage + ";code =" + error.errorCode;
                    }
                    postFailure(errorMsg);
                }

                @Override
                public void onComplete(Object response) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        // A response that is not a JSON object throws here. A response without
                        // access_token or openid throws at get(...).getAsString(). Both cases are
                        // reported through the catch with the exception's message, which may be
                        // null.
                        JsonObject json = jsonParser.parse(response.toString()).getAsJsonObject();
                        if (null != json) {
                            String accessToken = json.get("access_token").getAsString();
                            String openId = json.get("openid").getAsString();
                            postSuccess(accessToken, openId);
                        } else {
                            postFailure("QQ授权失败");
                        }
                    } catch (Exception e) {
                        postFailure(e.getMessage());
                    }
                }

                @Override
                public void onCancel() {
                    postFailure("取消QQ授权");
                }
            });
        }
    }

    /**
     * Before login has run, mTencent is null and the result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void postSuccess(String accessToken, String openId) {
        if (listener != null) {
            listener.success(accessToken, openId);
        }
    }

    private void postFailure(String msg) {
        if (listener != null) {
            listener.failure(msg);
        }
    }

    /**
     * Clears the listener so that postSuccess and postFailure do nothing for results that arrive
     * afterwards.
     */
    public void cancel() {
        listener = null;
    }


    public interface QQAuthListener {
        void success(String accessToken, String openId);

        void failure(String msg);
    }

}
