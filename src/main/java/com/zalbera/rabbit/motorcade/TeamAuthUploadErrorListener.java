/*
 * Handles a failed photo upload after authentication: adds one to the activity's uploadErrorCount,
 * shows the upload error toast and hides loading, so each failed upload is counted once.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

class TeamAuthUploadErrorListener implements Response.ErrorListener {
    final TeamCreateAuthActivity activity;

    TeamAuthUploadErrorListener(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.uploadErrorCount++;
        UiHelper.showToast(activity.getResources().getString(R.string.auth_team_upload_error));
        activity.dismissLoading();
    }
}
