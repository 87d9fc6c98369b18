/*
 * Handles the reply to a verification-code request. Status 0 shows a success toast and starts the
 * send button's default countdown. Anything else, including a null reply, shows the server message
 * or a default failure text.
 */
package com.zalbera.rabbit.login;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class SendCodeResultListener implements Response.Listener<WebResult<Object>> {
	final RegisterActivity activity;

	SendCodeResultListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(WebResult<Object> response) {
		handleSendCodeResult(response);
	}

	public void handleSendCodeResult(WebResult<Object> response) {
		if (null != response && response.getStatus() == 0) {
			UiHelper.showToast("验证码已发送");
			// The countdown starts only after the server accepts the request; a failed request
			// leaves the button as it was.
			activity.sendCodeBtn.startDefaultCountdown();
		} else {
			String msg = response == null ? null : response.getMessage();
			UiHelper.showToast(msg == null ? "验证码发送失败" : msg);
		}
	}
}
