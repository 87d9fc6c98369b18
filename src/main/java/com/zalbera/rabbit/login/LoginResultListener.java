/*
 * Handles the reply to a phone-number registration. On success it hands the user data to
 * SessionManager and opens NextRegisterActivity with type 4. On a null reply, a nonzero status or
 * missing data, it shows the server message or a default failure text.
 */
package com.zalbera.rabbit.login;

import com.android.volley.Response;
import com.zalbera.rabbit.login.helper.SessionManager;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

/** 手机注册结果回调 */
class LoginResultListener implements Response.Listener<WebResult<UserResult>> {
	final RegisterActivity activity;

	LoginResultListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(WebResult<UserResult> response) {
		handleLoginResult(response);
	}

	public void handleLoginResult(WebResult<UserResult> response) {
		// Progress is hidden before the check, so it is cleared on both the success and failure
		// paths.
		activity.hideProgress();
		if (response == null || response.getStatus() != 0 || response.getData() == null) {
			UiHelper.showToast(response == null || response.getMessage() == null ? "注册失败" : response.getMessage());
			return;
		}
		SessionManager.handleLoginResult(response.getData());
		NextRegisterActivity.start(activity, 4);
	}
}
