/*
 * Takes the local path of a chosen photo, shows it as the avatar preview in InfomationActivity,
 * and, when that file exists, compresses it and starts an avatar upload whose result goes to the
 * activity's upload listeners.
 */
package com.zalbera.rabbit.person;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.utils.PhotoChoice;
import com.zalbera.rabbit.net.api.UserApi;
import com.zalbera.rabbit.util.ImageCompressor;

import java.io.File;

class AvatarPathCallback implements PhotoChoice.ChoiceListener {
    final InfomationActivity activity;

    AvatarPathCallback(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void choiceSuccess(String imagePath) {
        // The edit state is marked changed before the file check, so the change is recorded even
        // when no upload starts.
        activity.editState.change = true;
        final String uri = "file://" + imagePath;

        activity.headImage.setImageURI(uri);
        activity.avatarPath = imagePath;
        activity.headImage.setTag(uri);

        // 上传图片
        if (null != activity.avatarPath && (new File(activity.avatarPath).exists())) {
            String compressedPath = ImageCompressor.compressImage(activity.avatarPath); // 压缩图片
            // The third argument is this callback's own toString() value.
            UserApi.uploadAvatar(RabbitDb.getAccessToken(), compressedPath, toString(), activity.avatarUploadListener, activity.avatarUploadErrorListener);
        }
    }
}
