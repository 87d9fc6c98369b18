/*
 * Reacts to a failed elevation request for a track upload. It logs the track's guid, then queues
 * an AllUnloadCheckTask on the shared executor with code -2 and a fixed failure text.
 */
package com.zalbera.rabbit.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoogleAltErrorListener implements Response.ErrorListener {

    final UploadTrackManager.GoogleAltRequest task;

    GoogleAltErrorListener(UploadTrackManager.GoogleAltRequest task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        UploadTrackManager.log("GoogleAltRequestInfo onErrorResponse", task.task.trackInfo.getTrackGuid());
        UploadTrackManager.getExecutor().execute(new UploadTrackManager.AllUnloadCheckTask(task.task, -2, "网络请求失败"));
    }
}
