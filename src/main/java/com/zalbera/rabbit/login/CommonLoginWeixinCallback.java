/*
 * Maps WeChat login outcomes onto the login activity. A token triggers UserApi.oauthLogin with
 * "weixin", failures hide loading and toast a reason chosen by error code, and progress value 1
 * shows loading.
 */
package com.zalbera.rabbit.login;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.helper.login.WeChatLoginHelper;
import com.zalbera.rabbit.login.model.WXToken;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.util.UiHelper;

class CommonLoginWeixinCallback implements WeChatLoginHelper.WeChatLoginCallback{
    final CommonLoginActivity activity;

    CommonLoginWeixinCallback(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WXToken token) {
        activity.showLoading(R.string.loading);
        // Sends the access token before the openid. The reply goes to the activity's
        // userLoginListener.
        UserApi.oauthLogin(toString(), "weixin", token.getAccess_token(), token.getOpenid(), activity.userLoginListener, activity, activity.extraParams);
    }

    @Override
    public void onFailure(int errorCode) {
        // Loading is hidden for every failure code, including ones the switch does not list.
        activity.hideLoading();
        // Codes -1 to -5 each get a fixed message; for example, -2 asks the user to install WeChat
        // first. Any other code shows no toast.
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
        // Only progress 1 opens the loading dialog. Other progress values are ignored.
        if(progress == 1){
            activity.showLoading(R.string.loading);
        }
    }
}
