/*
 * Handles the server reply to an avatar upload. On success it stores the returned avatar path on
 * the current user in the local database. With type 3 it then posts that path on the EventBus and
 * closes the page; with any other type it opens the final register page. On failure it shows the
 * server message, or a default text, and does nothing else.
 */
package com.zalbera.rabbit.login;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.login.model.Avatar;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

class AvatarUploadListener implements Response.Listener<WebResult<Avatar>> {

	final NextRegisterActivity activity;

	AvatarUploadListener(final NextRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(WebResult<Avatar> response) {
		handleAvatarUploaded(response);
	}

	public void handleAvatarUploaded(WebResult<Avatar> response) {
		activity.hideProgress();
		// A null reply, a nonzero status or missing data all count as failure; the toast falls
		// back to the default text when there is no message.
		if (response == null || response.getStatus() != 0 || response.getData() == null) {
			UiHelper.showToast(response == null || response.getMessage() == null ? "注册失败" : response.getMessage());
			return;
		}
		Avatar avatar = response.getData();
		String avatarPath = avatar.getAvatar();
		UiHelper.showToast(activity.getString(R.string.upload_head_success));
		// The current user is read, changed and written back, so the stored avatar is replaced by
		// the uploaded one.
		UserInfo userInfo = RabbitDb.getCurrentUser();
		userInfo.setAvatar(avatarPath);
		RabbitDb.saveCurrentUser(userInfo);
		if(activity.type == 3) {
			EventBus.getDefault().post(new CodedValue<String>(6, avatarPath));
		}
		if (activity.type == 3) {
			activity.finish();
		} else {
			activity.openActivity(EndRegisterActivity.class);
		}
	}
}
