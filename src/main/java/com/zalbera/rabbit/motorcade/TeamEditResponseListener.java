/*
 * Handles the server reply to the team edit request, reaching TeamCreateActivity through the
 * TeamEditConfirmListener that sent it. Status 0 shows the edit-success toast, updates the user's
 * push tags with the team number read from the reply's JSON, posts a sticky CodedValue event with
 * code 307 and finishes the activity. Any other status shows the server's message, and a null
 * reply shows the unknown-error toast.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;
import com.google.gson.JsonObject;
import com.melvirex.PushTagAliasHelper;

import de.greenrobot.event.EventBus;

class TeamEditResponseListener implements Response.Listener<WebResult<JsonObject>> {
    final TeamEditConfirmListener parent;

    TeamEditResponseListener(TeamEditConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(WebResult<JsonObject> response) {
        if (response != null) {
            if (response.getStatus() == 0) {
                UiHelper.showToastRes(R.string.motorcade_edit_success);
                // A reply with no data or no teamnum field, or no current user, makes this block
                // throw; the exception is only logged and the activity still finishes.
                try {
                    String teamNum = response.getData().get("teamnum").getAsString();
                    // Tags "a,b" with teamNum "123" become ["a","b","123"].
                    String[] tags = (RabbitDb.getCurrentUser().getTags() + "," + teamNum).split(",");
                    PushTagAliasHelper.setTags(tags, RabbitApplication.getInstance());
                    EventBus.getDefault().postSticky(new CodedValue<>(307));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                parent.activity.finish();
            } else {
                UiHelper.showToast(response.getMessage());
            }
            // Runs for success and error statuses alike.
            parent.activity.dismissLoading();
        } else {
            UiHelper.showToastRes(R.string.toast_msg_unknown);
        }
    }
}
