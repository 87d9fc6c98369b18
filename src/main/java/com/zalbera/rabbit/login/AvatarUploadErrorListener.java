/*
 * Handles a failed avatar upload on the second register page. It hides progress and shows an error
 * toast. Unless the activity's type is 3, it then opens the final register page and closes this
 * one.
 */
package com.zalbera.rabbit.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

/** 头像上传失败回调 */
class AvatarUploadErrorListener implements Response.ErrorListener {
	final NextRegisterActivity activity;

	AvatarUploadErrorListener(final NextRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.hideProgress();
		UiHelper.showToast(activity.getString(R.string.upload_head_error));
		// With type 3, nothing more happens after the toast, so the page stays open.
		if (activity.type != 3) {
			activity.openActivity(EndRegisterActivity.class);
			activity.finish();
		}
	}
}
