/*
 * Drives binding a phone number to the account. The screen fills the shared VerifyForm and
 * validateForm checks it. sendVerifyCode requests a verification code for a phone, and submitForm
 * sends the form's phone and code. requestCode is held for the screen to read and change.
 */
package com.zalbera.rabbit.person.achievement;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.WebResult;

public class PhoneVerifyPage extends DataHolder<Void> {

	private int requestCode = 70001;
	private VerifyForm form = new VerifyForm();

	public PhoneVerifyPage(String name) {
		super(name);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public VerifyForm getForm() {
		return form;
	}

	/**
	 * 用户验证表单
	 */
	public class VerifyForm {
		public String phone;
		public String verifyCode;
	}

	public void submitForm(Response.Listener<WebResult<Void>> response, Response.ErrorListener errorListener) {
		// Sends the form values as they are at call time, so validateForm should pass first to
		// keep empty fields out.
		UserApi2.bindMobile(name, RabbitDb.getAccessToken(), getForm().phone, getForm().verifyCode, response, errorListener);
	}

	public void sendVerifyCode(String phone, Response.Listener<WebResult<Object>> response, Response.ErrorListener errorListener) {
		// Uses the phone passed in, not the form's, so a code can be requested before the form is
		// filled.
		UserApi.sendVerifyCode(phone, 3, name, response, errorListener);
	}

	public int validateForm() {
		// Returns the string resource of the first missing field, checking phone before code, or
		// -1 when both are non-empty.
		if (TextUtils.isEmpty(getForm().phone)) {
			return R.string.act_input_phone_tips;
		}
		if (TextUtils.isEmpty(getForm().verifyCode)) {
			return R.string.act_input_verify_code_tips;
		}
		return -1;
	}
}
