/*
 * Uploads a batch of track photos and tells the registered callbacks once the whole batch has
 * settled. startUpload keeps the list. For each photo not yet uploaded, it either runs an
 * UploadTask in the background or posts an immediate result. Every result arrives as message 0
 * (success) or 1 (failure) on UploadHandler, which sets the photo's status; once no photo is left
 * at the default status, it calls notifySuccess or notifyFailure. retryFailed, allUploaded and
 * hasFailed read the stored list, so startUpload must run first. deletePhotos is a separate delete
 * on the server.
 */
package com.zalbera.rabbit.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.WebPhotoUnload;
import com.zalbera.rabbit.util.ImageCompressor;
import com.zalbera.rabbit.task.TaskPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 图片上传管理类
 */
public class PhotoUploader {

    /**
     * Bound to the main looper, so status changes and callbacks happen on the main thread
     * whichever thread sent the message.
     */
    Handler handler = new UploadHandler(this, Looper.getMainLooper());
    /**
     * Callbacks are keyed so that each caller can add and remove its own. Adding again with the
     * same key replaces the earlier callback.
     */
    HashMap<String, UploadCallback> callbacks = new HashMap<String, PhotoUploader.UploadCallback>();
    private List<TrackPhotoInfo> photos;

    public void addCallback(UploadCallback callback, String key) {
        callbacks.put(key, callback);
    }

    public void removeCallback(String key) {
        callbacks.remove(key);
    }

    public void startUpload(List<TrackPhotoInfo> photos) {
        if (photos != null) {
            // The list is kept by reference, so the handler's status changes are written into the
            // caller's photo objects.
            this.photos = photos;
            for (TrackPhotoInfo photo : this.photos) {
                int status = photo.uploadStatus;
                // 已上传成功时忽略
                if (status != TrackPhotoInfo.UPLOAD_STATUS_SUCCESS) {
                    // Photos already at success status are skipped. If every photo is skipped, no
                    // message is posted and no callback fires.
                    uploadPhoto(photo, RabbitDb.getAccessToken());
                }
            }
        }
    }

    /**
     * 上传失败的图片 retry刚才的图片
     */

    public void retryFailed() {
        for (TrackPhotoInfo photo : this.photos) {
            int status = photo.uploadStatus;
            // 已上传成功时忽略
            if (status != TrackPhotoInfo.UPLOAD_STATUS_SUCCESS) {
                // A failed photo goes back to the default status, so allUploaded waits for its new
                // result instead of counting the old failure.
                photo.uploadStatus = TrackPhotoInfo.UPLOAD_STATUS_DEFAULT; // 初始化状态，准备retry
                uploadPhoto(photo, RabbitDb.getAccessToken());
            }
        }
    }

    /**
     * A guid is assigned before any upload check. The upload runs only when a local path exists
     * and the id or uri is missing. A skipped photo counts as a success when it has both id and
     * uri, otherwise as a failure.
     */
    private void uploadPhoto(TrackPhotoInfo photo, String token) {
        // 在path不为空且id或uri为空时进行上传
        if (TextUtils.isEmpty(photo.getGuid())) {
            // The guid is set even on photos that are then skipped, so every photo leaves this
            // method with a guid.
            photo.setGuid(newGuid());
        }
        if (!TextUtils.isEmpty(photo.getLocationPath())
                && (TextUtils.isEmpty(photo.getId()) || TextUtils.isEmpty(photo.getUri()))) {
            // Compression and upload run on a TaskPool thread. The upload listeners post the
            // result back to handler.
            TaskPool.executeInBackground(new UploadTask(photo, token));
        } else {
            // Posting for skipped photos too keeps the count correct, because allUploaded turns
            // true only when every photo has left the default status.
            handler.sendMessage(handler.obtainMessage(!TextUtils.isEmpty(photo.getId()) && !TextUtils.isEmpty(photo.getUri()) ? 0 : 1, photo));
        }
    }

    public void deletePhotos(List<TrackPhotoInfo> photos, String token,
                             final DeleteCallback callback, String tag) {
        // A null or empty list sends nothing and calls neither callback method.
        if (photos != null && !photos.isEmpty()) {
            String photoIds = new String();
            for (TrackPhotoInfo photo : photos) {
                photoIds += photo.getId();
                photoIds += "|";
            }
            // Example: ids a and b build "a|b|", and the substring drops the trailing bar to give
            // "a|b".
            photoIds = photoIds.substring(0, photoIds.length() - 1);
            // The success listener receives this same list, so local rows are deleted for exactly
            // the photos named in the request.
            TrackApi.deletePhoto(token, photoIds, new DeleteSuccessListener(this,
                            callback, photos),
                    new DeleteErrorListener(this, callback), tag);
        }
    }

    public interface DeleteCallback {
        void onSuccess(String message);

        void onFailure(String message);
    }

    public String newGuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Success and failure both count as done, so a single photo still at the default status keeps
     * the batch open.
     */
    final boolean allUploaded() {
        boolean allDone = true;
        for (TrackPhotoInfo photo : photos) {
            if (photo.uploadStatus == TrackPhotoInfo.UPLOAD_STATUS_DEFAULT) {
                allDone = false;
                break;
            }
        }
        return allDone;
    }

    /**
     * Checked only after allUploaded, to choose between the failure notification and the success
     * notification.
     */
    final boolean hasFailed() {
        for (TrackPhotoInfo photo : photos) {
            if (photo.uploadStatus == TrackPhotoInfo.UPLOAD_STATUS_FAIL) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each registered callback gets the message. Null values in the map are skipped.
     */
    final void notifySuccess(String msg) {
        for (String key : callbacks.keySet()) {
            UploadCallback uploadCallback = callbacks.get(key);
            if (uploadCallback != null)
                uploadCallback.onSuccess(msg);
        }
    }

    final void notifyFailure(String msg) {
        for (String key : callbacks.keySet()) {
            UploadCallback uploadCallback = callbacks.get(key);
            if (uploadCallback != null)
                uploadCallback.onFailure(msg);
        }
    }

    public interface UploadCallback {
        void onSuccess(String msg);

        void onFailure(String msg);
    }

    /**
     * Returns a new list of the photos marked as success. Before startUpload it returns an empty
     * list rather than null.
     */
    public List<TrackPhotoInfo> getUploadedPhotos() {
        List<TrackPhotoInfo> uploaded = new ArrayList<TrackPhotoInfo>();
        if (photos != null) {
            for (TrackPhotoInfo photo : photos) {
                if (photo.uploadStatus == TrackPhotoInfo.UPLOAD_STATUS_SUCCESS) {
                    uploaded.add(photo);
                }
            }
        }

        return uploaded;
    }

    /**
     * As an inner class, its uploader field is the enclosing PhotoUploader, whose handler the
     * listeners post to.
     */
    public class UploadTask implements Runnable {
        final PhotoUploader uploader = PhotoUploader.this;
        TrackPhotoInfo photo;
        private String accessToken;

        public UploadTask(TrackPhotoInfo photo, String accessToken) {
            this.photo = photo;
            this.accessToken = accessToken;
        }

        @Override
        public void run() {
            // The local path is replaced by the compressed image's path. The mapped entity, the
            // upload and any later retry all use that compressed file.
            photo.setLocationPath(ImageCompressor
                    .compressImage(photo.getLocationPath()));

            WebPhotoUnload photoUnload = TrackEntityMapper
                    .toWebPhotoUnload(photo);
            String filePath = photo.getLocationPath();
            TrackApi.uploadTrackPhoto(accessToken, photoUnload, filePath,
                    new UploadSuccessListener(this),
                    new UploadErrorListener(this));
        }
    }
}
