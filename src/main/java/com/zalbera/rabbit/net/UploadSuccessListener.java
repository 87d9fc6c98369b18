/*
 * Handles the server reply to one photo upload. Status 0 and 505 both count as success: the
 * returned url, id and guid are copied onto the photo when data is present, the photo is saved
 * locally, and message 0 is posted. Any other status is logged and posted as message 1, and the
 * photo is not saved.
 */
package com.zalbera.rabbit.net;

import android.os.Message;

import com.android.volley.Response;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.net.webEntity.UrlResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class UploadSuccessListener implements Response.Listener<WebResult<UrlResult>> {
    final PhotoUploader.UploadTask task;

    UploadSuccessListener(PhotoUploader.UploadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(WebResult<UrlResult> response) {
        handleUploadResult(response);
    }

    public void handleUploadResult(WebResult<UrlResult> response) {
        if (response.getStatus() != 0
                && response.getStatus() != 505) {
            String msg = response.getMessage() != null ? response.getMessage() : "no message!";
            Logger.error(msg);
            // 发生错误的情况下返回失败
            Message message = Message.obtain();
            message.what = 1;
            message.obj = task.photo;
            task.uploader.handler.sendMessage(message);
        } else {
            // Without data, the photo keeps its previous uri, id and guid but is still saved and
            // marked as success.
            if (response.getData() != null) {
                task.photo.setUri(response.getData().url);
                task.photo.setId(response.getData().id);
                task.photo.setGuid(response.getData().guid);
            }

            TrackDao.savePhoto(task.photo);

            Message message = Message.obtain();
            message.what = 0;
            message.obj = task.photo;
            task.uploader.handler.sendMessage(message);
        }
    }
}
