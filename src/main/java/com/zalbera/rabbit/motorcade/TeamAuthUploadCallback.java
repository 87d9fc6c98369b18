/*
 * Task that compresses the photo of each auth upload and passes the same list on as its result. It
 * is built with the photo list it starts from.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.net.webEntity.person.motorcade.ApplyTeamUpload;
import com.zalbera.rabbit.task.Task;
import com.zalbera.rabbit.util.ImageCompressor;

import java.util.List;

class TeamAuthUploadCallback extends Task<List<ApplyTeamUpload>> {

    final TeamCreateAuthActivity activity;

    /**
     * Creates a task with the specified object.
     *
     * @param photos The actual value.
     */
    TeamAuthUploadCallback(TeamCreateAuthActivity activity, List<ApplyTeamUpload> photos) {
        super(photos);
        this.activity = activity;
    }

    @Override
    public void deliver(List<ApplyTeamUpload> result) {
        for (ApplyTeamUpload upload : result) {
            // Each entry's photo field is overwritten in place, so the list passed to setResult
            // holds the compressed photos.
            upload.photo = ImageCompressor.compressImage(upload.photo);
        }
        setResult(result);
    }
}
