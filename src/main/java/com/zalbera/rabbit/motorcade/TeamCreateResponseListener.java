/*
 * Handles the server reply to the create-team request. Loading is hidden first. Status 0 shows the
 * server's message, adds the new team number to the current user's push tags, posts a sticky
 * CodedValue event with code 307 and then calls onCreateSuccess. Any other status shows the
 * server's message, and a null reply produces no message at all.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo;
import com.zalbera.rabbit.util.UiHelper;
import com.melvirex.PushTagAliasHelper;

import de.greenrobot.event.EventBus;

class TeamCreateResponseListener implements Response.Listener<WebResult<TeamInfo>> {
    final TeamCreateActivity activity;

    TeamCreateResponseListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(WebResult<TeamInfo> response) {
        activity.dismissLoading();
        if (null != response) {
            if (response.getStatus() == 0) {
                UiHelper.showToast(response.getMessage());
                // Failures in the tag and event step are only logged, so onCreateSuccess still
                // runs when the reply has no data or getCurrentUser returns null.
                try {
                    String team = response.getData().teamnum;
                    // User tags "x,y" with team number "42" give ["x","y","42"], which replace the
                    // push tags as a whole set.
                    String[] tags = (RabbitDb.getCurrentUser().getTags() + "," + team).split(",");
                    PushTagAliasHelper.setTags(tags, RabbitApplication.getInstance());
                    EventBus.getDefault().postSticky(new CodedValue<>(307));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.onCreateSuccess();//发布成功
            } else {
                UiHelper.showToast(response.getMessage());
            }
        }
    }
}
