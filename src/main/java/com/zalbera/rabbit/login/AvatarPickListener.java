package com.zalbera.rabbit.login;

import com.zalbera.rabbit.helper.ImagePicker;

/** 修改头像回调 */
class AvatarPickListener implements ImagePicker.ImagePickListener {
	final NextRegisterActivity activity;

	AvatarPickListener(final NextRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImagePicked(String path) {
		String str = "file://" + path;
		activity.headImage.setImage(str);
		activity.avatarPath = path;
		activity.headImage.setTag(str);
	}
}
