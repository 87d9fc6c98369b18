package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

/**
 * Volley listener for one upload. finishedUploads and totalUploads on the activity are shared by
 * every upload in the batch.
 */
class TeamAuthUploadListener implements Response.Listener {

    // One listener serves every upload of a batch: whether one has failed, and the first failure message
    private boolean failed;
    private String failedMessage;

    final TeamCreateAuthActivity activity;

    TeamAuthUploadListener(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        @SuppressWarnings("unchecked") WebResult<com.google.gson.JsonObject> result = (WebResult<com.google.gson.JsonObject>) response;
        handleResult(result);
    }

    public void handleResult(WebResult<com.google.gson.JsonObject> result) {
        // Counts answered uploads and reacts only once all of them have answered
        activity.finishedUploads++;
        if (result.getStatus() != 0 && !failed) {
            failed = true;
            failedMessage = result.getMessage();
        }
        // Status 0 is success. Only the answer that completes the count shows a toast, and any
        // failure earlier in the batch decides the outcome shown.
        if (!failed) {
            if (activity.finishedUploads >= activity.totalUploads) {
                activity.hideLoading();
                UiHelper.showToastRes(R.string.auth_team_upload_success);
                // Reset to 0 so a later batch counts from zero.
                activity.finishedUploads = 0;
                activity.finish();
            }
        } else {
            if (activity.finishedUploads >= activity.totalUploads) {
                activity.hideLoading();
                UiHelper.showToast(failedMessage);
                activity.finishedUploads = 0;
            }
        }
        if (activity.finishedUploads >= activity.totalUploads) {
            activity.hideLoading();
            activity.finishedUploads = 0;
        }
    }
}
