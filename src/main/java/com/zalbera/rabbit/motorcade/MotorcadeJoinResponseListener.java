/*
 * Handles the reply to a join-team request. It hides loading, and on status 0 it reads the
 * optional id field of the data to decide between hiding the apply button and marking it as
 * waiting.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MotorcadeJoinResponseListener implements Response.Listener {
    final MyMotorcadeActivity activity;

    MotorcadeJoinResponseListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleJoinResult((WebResult<JsonObject>) response);
    }

    /**
     * result must be non-null, because getStatus is called on it without a check.
     */
    public void handleJoinResult(WebResult<JsonObject> result) {
        activity.hideLoading();
        if (result.getStatus() == 0) {
            JsonObject data = result.getData();
            // 组队成功
            if (data != null) {
                // If the data or its id field is missing, the generic success toast is shown
                // instead.
                JsonElement idValue = data.get("id");
                if (idValue != null) {
                    // If the returned id value is 0, the apply button is hidden. Otherwise
                    // the button stays, relabelled as waiting.
                    if (idValue.getAsInt() == 0) {
                        activity.applyButton.setVisibility(View.GONE);
                        // Only the id-0 case also toasts the auto-join message; the waiting case
                        // shows no toast.
                        UiHelper.showToastRes(R.string.motorcade_join_auto);
                    } else {
                        activity.applyButton.setText(R.string.motorcade_join_wait);
                    }
                } else {
                    UiHelper.showToastRes(R.string.motorcade_join_team_success);
                }
            } else {
                UiHelper.showToastRes(R.string.motorcade_join_team_success);
            }
        } else {
            // A nonzero status shows the server's message and leaves the apply button as it was.
            UiHelper.showToast(result.getMessage());
        }
    }
}
