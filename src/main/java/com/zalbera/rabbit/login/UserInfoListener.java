/*
 * Fills NextRegisterActivity with details fetched for the user. A non-empty username replaces the
 * name field's text. A non-empty avatar address is loaded into the head view with a
 * HeadBitmapListener, which saves the loaded image for upload.
 */
package com.zalbera.rabbit.login;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.login.model.Info;

/** 用户其它信息回调，并替换默认头像和用户名 */
class UserInfoListener implements Response.Listener<Info> {
	final NextRegisterActivity activity;

	UserInfoListener(final NextRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Info response) {
		handleUserInfo(response);
	}

	public void handleUserInfo(Info response) {
		if (null == response) {
			return;
		}
		if (!TextUtils.isEmpty(response.getUsername())) {
			// 更改默认用户名
			activity.nameEdit.setText(response.getUsername());
			Editable etext = activity.nameEdit.getText();
			// Moves the cursor to the end of the new name, so typing continues after it.
			Selection.setSelection(etext, etext.length());
		}
		if (!TextUtils.isEmpty(response.getAvater())) {
			// The listener is set before the image, so it is in place when loading finishes.
			activity.headImage.setBitmapListner(new HeadBitmapListener(this));
			activity.headImage.setImage(response.getAvater());
		}
	}
}
