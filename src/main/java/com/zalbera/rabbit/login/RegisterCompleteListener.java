/*
 * Handles the reply to completing registration on NextRegisterActivity. On success it copies the
 * returned username into the locally stored current user and posts the name on the EventBus. It
 * then uploads the avatar if a local file exists, and the activity's avatar listeners take that
 * reply. Without a file, it closes the page when type is 3 or opens the final register page
 * otherwise. Failures show a toast and stop.
 */
package com.zalbera.rabbit.login;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.io.File;

class RegisterCompleteListener implements Response.Listener<WebResult<UserResult>> {

	final NextRegisterActivity activity;

	RegisterCompleteListener(final NextRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(WebResult<UserResult> response) {
		handleRegisterComplete(response);
	}

	public void handleRegisterComplete(WebResult<UserResult> response) {
		activity.hideProgress();
		if (response == null || response.getStatus() != 0 || response.getData() == null) {
			UiHelper.showToast(response == null || response.getMessage() == null ? "注册失败" : response.getMessage());
			return;
		}
		User user = response.getData().getUser();
		// A reply with no user skips the name update but still goes on to the avatar step.
		if (null != user) {
			UserInfo currentUser = RabbitDb.getCurrentUser();
			if (null != currentUser) {
				currentUser.setUsername(user.getUsername());
				RabbitDb.saveCurrentUser(currentUser);
			}
			// The event is posted only for a non-empty username, while the database copy takes
			// whatever name came back.
			if (!TextUtils.isEmpty(user.getUsername())) {
				EventBus.getDefault().post(new CodedValue<String>(7, user.getUsername()));
			}
		}
		// The path must be set and the file must be on disk; if either is missing, the code goes
		// straight to the finish step instead of uploading.
		if (activity.avatarPath != null && new File(activity.avatarPath).exists()) {
			// 上传用户头像
			UserApi.uploadAvatar(RabbitDb.getAccessToken(), activity.avatarPath, this.toString(),
					activity.avatarListener, activity.errorListener);
		} else {
			if (activity.type == 3) {
				activity.finish();
			} else {
				activity.openActivity(EndRegisterActivity.class);
			}
		}
	}
}
