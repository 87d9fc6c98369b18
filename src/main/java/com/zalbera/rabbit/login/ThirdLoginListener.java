/*
 * Handles the reply to the third-party login sent from NextRegisterActivity. It records an
 * analytics event first. On success with a user, it stores the session and lets the activity
 * upload the avatar or finish. Failures show a toast and stop.
 */
package com.zalbera.rabbit.login;

import com.android.volley.Response;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class ThirdLoginListener implements Response.Listener<WebResult<UserResult>> {

	final NextRegisterActivity activity;

	ThirdLoginListener(final NextRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(WebResult<UserResult> response) {
		handleThirdLoginResult(response);
	}

	public void handleThirdLoginResult(WebResult<UserResult> response) {
		// Recorded before any check, so every reply is counted, failed ones included.
		com.umeng.analytics.MobclickAgent.onEvent(activity, "third_login_complete");
		activity.hideProgress();
		if (null == response || response.getStatus() != 0 || null == response.getData()) {
			UiHelper.showToast(response == null || response.getMessage() == null ? "注册失败" : response.getMessage());
			return;
		}
		UserResult result = response.getData();
		// Data without a user does nothing more: no session is stored and no navigation happens.
		if (null != result.getUser()) {
			SessionManager.handleLoginResult(result);
			activity.uploadAvatarOrFinish();
		}
	}
}
