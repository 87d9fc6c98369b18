/*
 * Handles the server reply to a photo delete sent by PhotoUploader.deletePhotos. A nonzero status
 * is reported through DeleteCallback.onFailure. Status 0 removes each photo from the local store
 * by id and then reports success, so local rows are dropped only after the server confirms.
 */
package com.zalbera.rabbit.net;

import com.android.volley.Response;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.net.webEntity.PhotoDeleteDataResulte;
import com.zalbera.rabbit.net.webEntity.WebResult;

import java.util.List;

class DeleteSuccessListener implements Response.Listener<WebResult<PhotoDeleteDataResulte>> {
    final PhotoUploader uploader;
    final PhotoUploader.DeleteCallback callback;
    final List photos;

    DeleteSuccessListener(PhotoUploader uploader, PhotoUploader.DeleteCallback callback, List photos) {
        this.uploader = uploader;
        this.callback = callback;
        this.photos = photos;
    }

    @Override
    public void onResponse(WebResult<PhotoDeleteDataResulte> response) {
        handleDeleteResult(response);
    }

    public void handleDeleteResult(WebResult<PhotoDeleteDataResulte> response) {
        if (response.getStatus() != 0) {
            // The server message is used whenever it is present. Only a null message falls back to
            // the fixed text, so an empty message passes through unchanged.
            String msg = response.getMessage() != null ? response.getMessage()
                    : "删除失败！";
            Logger.error(msg);
            callback.onFailure(msg);
        } else {
            // This is the same list object that deletePhotos was given, so its elements are
            // TrackPhotoInfo.
            List<TrackPhotoInfo> photos = this.photos;
            for (TrackPhotoInfo photo : photos) {
                TrackDao.deletePhoto(photo.getId());
            }
            callback.onSuccess("删除成功！");
        }
    }
}
