/*
 * Reacts to a failed track upload request. It logs the track's guid and queues an
 * AllUnloadCheckTask on the shared executor with code -2 and a fixed failure text.
 */
package com.zalbera.rabbit.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnloadTrackErrorListener implements Response.ErrorListener {

    final UploadTrackManager.UnloadTrackTask task;

    UnloadTrackErrorListener(UploadTrackManager.UnloadTrackTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        UploadTrackManager.log("UnLoadTrackRunnable onErrorResponse ", task.task.trackInfo.getTrackGuid());
        UploadTrackManager.getExecutor().execute(new UploadTrackManager.AllUnloadCheckTask(task.task, -2, "网络连接失败"));
    }
}
