/*
 * Handles a failed photo-delete request sent by PhotoUploader.deletePhotos. It logs the error and
 * passes it to the caller's DeleteCallback.onFailure, using a fixed fallback text when Volley
 * gives an empty or null message.
 */
package com.zalbera.rabbit.net;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.Logger;

class DeleteErrorListener implements Response.ErrorListener {
    final PhotoUploader uploader;
    final PhotoUploader.DeleteCallback callback;

    DeleteErrorListener(PhotoUploader uploader, PhotoUploader.DeleteCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String msg = TextUtils.isEmpty(error.getMessage()) ? "删除失败！"
                : error.getMessage();
        Logger.error(msg);
        callback.onFailure(msg);
    }
}
