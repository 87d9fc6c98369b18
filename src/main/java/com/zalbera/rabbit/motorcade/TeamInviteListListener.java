/*
 * Handles the team invite list reply. Any non-null result hides the refresh item first; status 0
 * then shows the data, and any other status toasts the server's message.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.model.TeamInviteList;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class TeamInviteListListener implements Response.Listener {

    final TeamInviteListFragment fragment;

    TeamInviteListListener(TeamInviteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        @SuppressWarnings("unchecked") WebResult<TeamInviteList> result = (WebResult<TeamInviteList>) response;
        handleInviteListResult(result);
    }

    public void handleInviteListResult(WebResult<TeamInviteList> result) {
        if (result != null) {
            fragment.setRefreshItemVisible(false);
            if (result.getStatus() == 0) {
                fragment.showInviteList(result.getData());
            } else {
                UiHelper.showToast(result.getMessage());
            }
        } else {
            // A null result shows the generic unknown-error toast and leaves the refresh item
            // unchanged.
            UiHelper.showToast(fragment.getResources().getString(R.string.toast_msg_unknown));
        }
    }
}
