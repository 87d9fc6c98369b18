/*
 * Runs on the main looper and applies each photo upload result: what 0 marks the photo as success,
 * what 1 marks it as failed, and any other code changes nothing. After every message it checks the
 * whole batch. Once no photo is still at the default status, a single failure is enough to report
 * a partial-failure message; otherwise success is reported.
 */
package com.zalbera.rabbit.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalbera.rabbit.db.entity.TrackPhotoInfo;

class UploadHandler extends Handler {

    final PhotoUploader uploader;

    UploadHandler(PhotoUploader uploader, Looper looper) {
        super(looper);
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:// success
                TrackPhotoInfo uploadedPhoto = (TrackPhotoInfo) msg.obj;
                uploadedPhoto.uploadStatus = TrackPhotoInfo.UPLOAD_STATUS_SUCCESS;
                break;
            case 1:// fail
                TrackPhotoInfo failedPhoto = (TrackPhotoInfo) msg.obj;
                failedPhoto.uploadStatus = TrackPhotoInfo.UPLOAD_STATUS_FAIL;
                break;
        }
        if (uploader.allUploaded()) {
            if (uploader.hasFailed()) {
                if (uploader.callbacks != null) {
                    uploader.notifyFailure("部分图片上传失败");
                }
            } else {
                uploader.notifySuccess("图片上传成功");
            }
        }

    }
}
