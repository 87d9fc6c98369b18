package com.zalbera.rabbit.login;

import com.zalbera.rabbit.utils.PhotoChoice;

/** 修改头像回调 */
class AvatarPickListener implements PhotoChoice.ChoiceListener {
	final NextRegisterActivity activity;

	AvatarPickListener(final NextRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void choiceSuccess(String path) {
		String fileUri = "file://" + path;
		activity.headImage.setImage(fileUri);
		activity.avatarPath = path;
		activity.headImage.setTag(fileUri);
	}
}
