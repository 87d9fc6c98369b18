/*
 * Handles the reply to a third-party login started from RegisterActivity, in four cases. A null
 * reply shows a failure toast. Status 14 opens NextRegisterActivity with the same extraParams.
 * Status 0 with data stores the session and opens RabbitActivity. Anything else shows the server
 * message or a default text.
 */
package com.zalbera.rabbit.login;

import com.android.volley.Response;
import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

/** 第三方登录结果回调 */
class RegisterResultListener implements Response.Listener<WebResult<UserResult>> {

	final RegisterActivity activity;

	RegisterResultListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(WebResult<UserResult> response) {
		handleRegisterResponse(response);
	}

	public void handleRegisterResponse(WebResult<UserResult> response) {
		activity.hideProgress();
		if (null == response) {
			UiHelper.showToast("注册失败");
		} else if (response.getStatus() == 14) {
			// 需先补充用户信息
			NextRegisterActivity.startWithMap(activity, activity.extraParams);
		} else if (response.getStatus() == 0 && null != response.getData()) {
			SessionManager.handleLoginResult(response.getData());
			// The register page closes only on this success path; the other cases leave it open.
			activity.openActivity(RabbitActivity.class);
			activity.finish();
		} else {
			String msg = response.getMessage();
			UiHelper.showToast(msg == null ? "注册失败" : msg);
		}
	}
}
