/*
 * Handles a network failure of the edit request: shows the bad-network hint and hides loading on
 * the activity reached through the confirm listener that sent the request.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

class TeamEditErrorListener implements Response.ErrorListener {
    final TeamEditConfirmListener parent;

    TeamEditErrorListener(TeamEditConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UiHelper.showToastRes(R.string.motorcade_more_exit_net_bad_hint);
        parent.activity.dismissLoading();
    }
}
