/*
 * Turns a failed photo upload request into failure message 1 on the uploader's main-looper
 * handler, which marks the photo failed and may finish the batch. An empty or null error message
 * is logged as fixed fallback text.
 */
package com.zalbera.rabbit.net;

import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.Logger;

class UploadErrorListener implements Response.ErrorListener {
    final PhotoUploader.UploadTask task;

    UploadErrorListener(PhotoUploader.UploadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String msg = TextUtils.isEmpty(error.getMessage()) ? "no error message!"
                : error.getMessage();
        Logger.error(msg);
        Message message = Message.obtain();
        message.what = 1;
        message.obj = task.photo;
        task.uploader.handler.sendMessage(message);
    }
}
