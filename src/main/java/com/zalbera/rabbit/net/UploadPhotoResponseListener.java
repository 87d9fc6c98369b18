/*
 * Handles the server's reply to one photo upload. First the photo leaves the job's pending list.
 * On success the executor then gets a SaveImageTask plus an AllUnloadCheckTask with code 2; on
 * failure it gets a check task with code -11 and the server message.
 */
package com.zalbera.rabbit.net;

import com.android.volley.Response;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.net.webEntity.UrlResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

import java.util.List;

class UploadPhotoResponseListener implements Response.Listener {

    final UploadTrackManager.UploadImageTask task;

    final TrackPhotoInfo photo;

    UploadPhotoResponseListener(UploadTrackManager.UploadImageTask task, TrackPhotoInfo photo) {
        this.task = task;
        this.photo = photo;
    }

    @Override
    public void onResponse(Object response) {
        handleResult((WebResult<UrlResult>) response);
    }

    public void handleResult(WebResult<UrlResult> result) {
        List<TrackPhotoInfo> pendingPhotos = task.task.photos;
        if (pendingPhotos != null) {
            // Removal happens under the list's own lock and before the status check, so a failed
            // photo is dropped from the list as well.
            synchronized (pendingPhotos) {
                pendingPhotos.remove(photo);
            }
        }
        if (result.getStatus() == 0 || result.getStatus() == 505) {
            UrlResult data = result.getData();
            // Statuses 0 and 505 count as success. Without data, the photo is still saved and
            // keeps its old URI, id and guid.
            if (data != null) {
                photo.setUri(data.url);
                photo.setId(data.id);
                photo.setGuid(data.guid);
            }
            UploadTrackManager.getExecutor().execute(new UploadTrackManager.SaveImageTask(photo));
            UploadTrackManager.getExecutor().execute(new UploadTrackManager.AllUnloadCheckTask(task.task, 2,
                    ""));
        } else {
            String message = result.getMessage() != null ? result.getMessage() : "no message!";
            UploadTrackManager.getExecutor().execute(new UploadTrackManager.AllUnloadCheckTask(task.task, -11, message));
        }
    }
}
