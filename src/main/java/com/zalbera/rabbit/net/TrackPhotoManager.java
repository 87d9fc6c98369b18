/*
 * Uploads a batch of track photos, deletes photos on the server, and reports batch results to
 * listeners registered by tag. uploadPhotoInfos stores the list, and each entry not yet marked
 * success is either settled at once or compressed and uploaded by a CompressImgAndUpload task.
 * Each outcome is sent as message 0 (success) or 1 (failure) to a main-looper handler, which sets
 * the entry's uploadStatus. After any message that leaves no entry at UPLOAD_STATUS_DEFAULT, the
 * handler notifies every listener with a partial-failure or success text. tryUploadAgain reruns
 * this path, so uploadPhotoInfos must be called first.
 */
package com.zalbera.rabbit.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.RabbitBussiness;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.PhotoDeleteDataResulte;
import com.zalbera.rabbit.net.webEntity.UrlResult;
import com.zalbera.rabbit.net.webEntity.WebPhotoUnload;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.ImageCompressor;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.thread.ExecutorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 轨迹图片的上传与删除管理类
 */
public class TrackPhotoManager {
    /**
     * Keyed by tag; adding with an existing tag replaces the earlier listener.
     */
    private HashMap<String, OnUploadListener> uploadListeners;
    /**
     * Null until uploadPhotoInfos runs; tryUploadAgain and both completion checks iterate it.
     */
    private List<TrackPhotoInfo> photoInfos;
    /**
     * Main looper, so status updates and listener callbacks happen on the main thread whichever
     * thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    TrackPhotoInfo photoInfo = (TrackPhotoInfo) msg.obj;
                    photoInfo.uploadStatus = TrackPhotoInfo.UPLOAD_STATUS_SUCCESS;
                    break;
                case 1:
                    photoInfo = (TrackPhotoInfo) msg.obj;
                    photoInfo.uploadStatus = TrackPhotoInfo.UPLOAD_STATUS_FAIL;
                    break;
                default:
                    break;
            }
            // Checked after every message, e.g. with three photos the first two messages leave one
            // entry at DEFAULT and nothing is reported; the third triggers the notification.
            if (checkUpload()) {
                if (checkSomeFail()) {
                    if (uploadListeners != null) {
                        String failMsg ="部分图片上传失败";
                        notifyFailToListener(failMsg);
                    }
                } else {
                    String successMsg ="图片上传成功";
                    notifySuccessToListener(successMsg);
                }
            }
        }
    };

    public TrackPhotoManager() {
        uploadListeners = new HashMap<String, OnUploadListener>();
    }

    /**
     * 批量上传TrackPhotoInfo，必须检测photoInfo的uploadstatus，
     * 如果成功则说明已成功上传，无需重复上传，否者进入上传方法
     * @param photoInfos 需要上传的TrackPhotoInfo集合
     */
    public void uploadPhotoInfos(List<TrackPhotoInfo> photoInfos) {
        this.photoInfos = photoInfos;
        for (TrackPhotoInfo photoInfo : this.photoInfos) {
            // Entries already at success are skipped and already count as finished in checkUpload.
            if (photoInfo.uploadStatus!=TrackPhotoInfo.UPLOAD_STATUS_SUCCESS){
                upLoadPhotoInfo(photoInfo, ModelUtils.getToken());
            }
        }
    }

    /**
     * 再次尝试上传
     */
    public void tryUploadAgain() {
        for (TrackPhotoInfo photoInfo:photoInfos){
            if (photoInfo.uploadStatus!=TrackPhotoInfo.UPLOAD_STATUS_SUCCESS){
                // Resetting to DEFAULT keeps the batch unfinished until each retried entry reports
                // again.
                photoInfo.uploadStatus=TrackPhotoInfo.UPLOAD_STATUS_DEFAULT;
                upLoadPhotoInfo(photoInfo,ModelUtils.getToken());
            }
        }
    }

    /**
     * 上传图片，如果本地路径为空，或者已有id和网络路径，则直接返回
     *
     * @param photoInfo
     * @param token
     */
    private void upLoadPhotoInfo(TrackPhotoInfo photoInfo, String token) {
        // A fresh UUID is assigned when none exists; a successful upload replaces it with the
        // server's guid.
        if (TextUtils.isEmpty(photoInfo.getGuid())){
            photoInfo.setGuid(getPhotoGuid());
        }
        // && binds tighter than ||: this settles at once when there is no local path, or when id
        // and uri are both set. Message 0 is sent if id and uri exist, otherwise 1, e.g. no path
        // and no id counts as a failure.
        if (TextUtils.isEmpty(photoInfo.getLocationPath()) || !TextUtils.isEmpty(photoInfo.getId()) && !TextUtils.isEmpty(photoInfo.getUri())) {
            handler.sendMessage(handler.obtainMessage(!TextUtils.isEmpty(photoInfo.getId()) && !TextUtils.isEmpty(photoInfo.getUri()) ? 0 : 1, photoInfo));
            return;
        }
        ExecutorUtils.backRun(new CompressImgAndUpload(photoInfo, token));
    }

    /**
     * 删除图片接口
     *
     * @param needDeletePhotos 需要删除的TrackPhotoInfo集合
     * @param token
     * @param listener
     * @param tag
     */
    public void deletePhotoInfo(final List<TrackPhotoInfo> needDeletePhotos, String token, final OnDeleteListener listener, String tag) {
        // A null or empty list returns without calling the listener.
        if (needDeletePhotos == null || needDeletePhotos.isEmpty()) return;
        // Builds a '|'-joined id list and trims the trailing separator, e.g. ids 7 and 9 give
        // "7|9|" and then "7|9".
        String ids =new String();
        for (TrackPhotoInfo needDeletePhoto : needDeletePhotos) {
            ids = ids + needDeletePhoto.getId();
            ids = ids + "|";
        }
        ids = ids.substring(0, ids.length() - 1);
        TrackApi.deletePhoto(token, ids, new Listener<WebResult<PhotoDeleteDataResulte>>() {
            @Override
            public void onResponse(WebResult<PhotoDeleteDataResulte> response) {
                // A non-zero status is a failure, using the server message or a default; local
                // rows are deleted only on status 0.
                if (response.getStatus() != 0) {
                    String message =response.getMessage()!=null?response.getMessage():"删除失败！";
                    Logger.error(message);
                    listener.onFail(message);
                    return;
                }
                for (TrackPhotoInfo needDeletePhoto : needDeletePhotos) {
                    RabbitBussiness.deleteTrackPhotoById(needDeletePhoto.getId());
                }
                listener.onSuccess("删除成功！");
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = TextUtils.isEmpty(error.getMessage())?"删除失败！":error.getMessage();
                Logger.error(message);
                listener.onFail(message);
            }
        }, tag);
    }

    /**
     * 获取guid
     *
     * @return
     */
    public String getPhotoGuid() {
        // A random UUID, new on each call.
        return UUID.randomUUID().toString();
    }

    /**
     * 批量上传是否结束
     *
     * @return 结束 true
     */
    private boolean checkUpload() {
        // True when no entry is still at DEFAULT; an empty list counts as finished.
        boolean result = true;
        for (TrackPhotoInfo photoInfo : photoInfos) {
            if (photoInfo.uploadStatus==TrackPhotoInfo.UPLOAD_STATUS_DEFAULT) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 检查上传的图片是否存在失败的，如果存在失败 上传失败
     *
     * @return
     */
    private boolean checkSomeFail() {
        // A single FAIL entry marks the whole batch as partly failed.
        boolean result = false;
        for (TrackPhotoInfo photoInfo : photoInfos) {
            if (photoInfo.uploadStatus==TrackPhotoInfo.UPLOAD_STATUS_FAIL) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * 添加上传回调
     *
     * @param listener
     */
    public void addListenerByTag(OnUploadListener listener, String tag) {
        uploadListeners.put(tag, listener);
    }

    /**
     * 删除上传回调
     *
     * @param tag
     */
    public void removeListenerByTag(String tag) {
        uploadListeners.remove(tag);
    }

    /**
     * Each registered tag's listener is looked up and called; null values are skipped.
     */
    private void notifySuccessToListener(String msg) {
        Set<String> keySet = uploadListeners.keySet();
        for (String key : keySet) {
            OnUploadListener listener = uploadListeners.get(key);
            if (listener != null)
                listener.onSuccess(msg);
        }
    }

    private void notifyFailToListener(String msg) {
        Set<String> keySet = uploadListeners.keySet();
        for (String key : keySet) {
            OnUploadListener listener = uploadListeners.get(key);
            if (listener != null)
                listener.onFail(msg);
        }
    }

    public interface OnDeleteListener {
        void onSuccess(String msg);

        void onFail(String msg);
    }

    public interface OnUploadListener {
        void onSuccess(String msg);

        void onFail(String msg);
    }

    /**
     * Non-static inner class so its callbacks can post to the enclosing handler.
     */
    public class CompressImgAndUpload implements Runnable {
        private TrackPhotoInfo photoInfo;
        private String token;

        public CompressImgAndUpload(TrackPhotoInfo photoInfo, String token) {
            this.photoInfo = photoInfo;
            this.token = token;
        }

        @Override
        public void run() {
            // Overwrites the stored path with the compressed file's path, so a retry starts from
            // the compressed file.
            photoInfo.setLocationPath(ImageCompressor.compressImage(photoInfo.getLocationPath()));
            WebPhotoUnload photoUnload = WebEntityAdapter.convert(photoInfo);
            final String path = photoInfo.getLocationPath();
            TrackApi.uploadTrackPhoto(token, photoUnload, path, new Listener<WebResult<UrlResult>>() {
                @Override
                public void onResponse(WebResult<UrlResult> webResult) {
                    // A non-zero status is treated as a failure even though the request itself
                    // completed.
                    if (webResult.getStatus() != 0) {
                        Logger.error(webResult.getMessage() != null ? webResult.getMessage() : "no message!");
                        handler.sendMessage(handler.obtainMessage(1, photoInfo));
                        return;
                    }
                    // Server-assigned url, id and guid are stored and the record is saved before
                    // the success message is posted.
                    photoInfo.setUri(webResult.getData().url);
                    photoInfo.setId((webResult.getData().id));
                    photoInfo.setGuid(webResult.getData().guid);
                    RabbitBussiness.saveTrackPhoto(photoInfo);
                    Message message = Message.obtain();
                    message.what = 0; //上传成功
                    message.obj = photoInfo;
                    handler.sendMessage(message);
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or Volley errors also post message 1, so the batch can still
                    // complete.
                    Logger.error(TextUtils.isEmpty(error.getMessage()) ? "no error message!" : error.getMessage());
                    Message message = Message.obtain();
                    message.what = 1; //上传失败
                    message.obj = photoInfo;
                    handler.sendMessage(message);

                }
            });
        }
    }
}
