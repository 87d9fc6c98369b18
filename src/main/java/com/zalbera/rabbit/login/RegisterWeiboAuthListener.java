/*
 * Receives the Weibo authorization result. On success it shows progress and sends the token and
 * uid to the server as a "weibo" oauth login with the activity's extraParams; registerListener
 * takes the reply and the activity takes network errors. On error it shows the message as a toast.
 */
package com.zalbera.rabbit.login;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.helper.login.WeiboLoginHelper;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.util.UiHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博登录回调
 * */
class RegisterWeiboAuthListener implements WeiboLoginHelper.WeiboLoginCallback {
	final RegisterActivity activity;

	RegisterWeiboAuthListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Oauth2AccessToken token) {
		activity.showProgress(R.string.loading);
		UserApi.oauthLogin(this.toString(), "weibo", token.getToken(), token.getUid(), activity.registerListener,
				activity, activity.extraParams);
	}

	@Override
	public void onError(String errorMsg) {
		UiHelper.showToast(errorMsg);
	}
}
