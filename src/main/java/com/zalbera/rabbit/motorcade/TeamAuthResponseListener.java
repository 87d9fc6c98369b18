/*
 * Handles the server reply to the team authentication submit. Loading is hidden first, so it ends
 * on every outcome. Status 0 counts as success, any other status shows the server's own message,
 * and a null reply shows a generic unknown-error toast.
 */
package com.zalbera.rabbit.motorcade;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.motorcade.TeamAuthResult;
import com.zalbera.rabbit.util.UiHelper;

class TeamAuthResponseListener implements Response.Listener<WebResult<TeamAuthResult>> {
    final TeamCreateAuthActivity activity;

    TeamAuthResponseListener(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(WebResult<TeamAuthResult> response) {
        activity.dismissLoading();
        if (response != null) {
            if (response.getStatus() == 0) {
                UiHelper.showToast(activity.getResources().getString(R.string.auth_team_success));
                // With no photos to send, or no id in the reply to attach them to, the activity
                // closes right away; otherwise uploadPhotos takes over with the new id and the
                // activity stays open.
                if (activity.photoList == null || activity.photoList.isEmpty() ||
                        response.getData() == null ||
                        TextUtils.isEmpty(response.getData().id)) {
                    activity.finish();
                } else {
                    activity.uploadPhotos(response.getData().id, activity.photoList);
                }
            } else {
                UiHelper.showToast(response.getMessage());
            }
        } else {
            UiHelper.showToast(activity.getResources().getString(R.string.toast_msg_unknown));
        }
    }
}
