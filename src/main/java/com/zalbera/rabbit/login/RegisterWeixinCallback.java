/*
 * Handles WeChat authorization on the registration screen. A token calls UserApi.oauthLogin with
 * the reply sent to registerListener, failure codes produce toasts, and progress 1 shows loading.
 */
package com.zalbera.rabbit.login;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.helper.login.WeChatLoginHelper;
import com.zalbera.rabbit.login.model.WXToken;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.util.UiHelper;

class RegisterWeixinCallback implements WeChatLoginHelper.WeChatLoginCallback{
    final RegisterActivity activity;

    RegisterWeixinCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WXToken token) {
        // No loading dialog is opened here; onProgress with value 1 is what shows it.
        UserApi.oauthLogin(toString(), "weixin", token.getAccess_token(), token.getOpenid(), activity.registerListener, activity, activity.extraParams);
    }

    @Override
    public void onFailure(int errorCode) {
        // Codes -1 through -5 map to fixed toasts, such as -4 for a cancelled authorization.
        // Unlisted codes are silent.
        switch (errorCode){
            case -2:
                UiHelper.showToast("请先安装微信");
                break;
            case -3:
                UiHelper.showToast("认证失败");
                break;
            case -4:
                UiHelper.showToast("取消认证");
                break;
            case -5:
                UiHelper.showToast("从微信获取用户信息失败");
                break;
            case -1:
                UiHelper.showToast("您当前的微信版本不支持分享");
                break;
        }
    }

    @Override
    public void onProgress(int progress) {
        // Progress 1 is the only value that shows loading.
        if(progress == 1){
            activity.showLoading(R.string.loading);
        }
    }
}
