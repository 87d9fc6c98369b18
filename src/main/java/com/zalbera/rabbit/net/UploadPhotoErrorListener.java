/*
 * Reports a failed photo upload by queuing an AllUnloadCheckTask with code -11 on the shared
 * executor.
 */
package com.zalbera.rabbit.net;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadPhotoErrorListener implements Response.ErrorListener {

    final UploadTrackManager.UploadImageTask task;

    UploadPhotoErrorListener(UploadTrackManager.UploadImageTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A null or empty Volley message is replaced by a placeholder, so the check task always
        // receives some text.
        String msg = TextUtils.isEmpty(volleyError.getMessage()) ? "no error message!" :
                volleyError.getMessage();
        UploadTrackManager.getExecutor().execute(new UploadTrackManager.AllUnloadCheckTask(task.task, -11, msg));
    }
}
