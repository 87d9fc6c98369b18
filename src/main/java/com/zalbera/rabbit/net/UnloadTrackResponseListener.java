/*
 * Handles the server's reply to a track upload. When the reply returns an id, it records that
 * server track id on the shared track description. It then hands the job, that description and the
 * raw reply status to an UploadResultTask on the executor.
 */
package com.zalbera.rabbit.net;

import com.android.volley.Response;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class UnloadTrackResponseListener implements Response.Listener {

    final UploadTrackManager.UnloadTrackTask task;

    UnloadTrackResponseListener(UploadTrackManager.UnloadTrackTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Object response) {
        handleResult((WebResult) response);
    }

    public void handleResult(WebResult<QueryTrackResult> result) {
        UploadTrackManager.log("UnLoadTrackRunnable onResponse1 ", task.task.trackInfo.getTrackGuid());
        // This is the same object as task.task.trackInfo, so setTrackId below changes the shared track
        // record.
        TrackDesInfo newTrack = task.task.trackInfo;
        // Statuses 0 and 503 are the only ones whose data is read for an id. For example, status
        // 503 with data id 42 sets trackId 42 and forwards 503, while any other status is
        // forwarded with the id untouched.
        if (result.getStatus() == 0 || result.getStatus() == 503) {
            QueryTrackResult data = result.getData();
            if (data == null) {
                UploadTrackManager.log("UnLoadTrackRunnable onResponse3 ", task.task.trackInfo.getTrackGuid());
                //无服务返回的对象更新
                UploadTrackManager.getExecutor().execute(new UploadTrackManager.UploadResultTask(task.task, newTrack, result.getStatus()));
            } else {
                newTrack.setTrackId(data.id);
                UploadTrackManager.log("UnLoadTrackRunnable onResponse4 ", task.task.trackInfo.getTrackGuid());
                UploadTrackManager.getExecutor().execute(new UploadTrackManager.UploadResultTask(task.task, newTrack, result.getStatus()));
            }
        } else {
            // Every branch queues the same kind of task, so UploadResultTask decides what to do
            // from the status.
            UploadTrackManager.log("UnLoadTrackRunnable onResponse2 ", task.task.trackInfo.getTrackGuid());
            UploadTrackManager.getExecutor().execute(new UploadTrackManager.UploadResultTask(task.task, newTrack, result.getStatus()));
        }
    }
}
