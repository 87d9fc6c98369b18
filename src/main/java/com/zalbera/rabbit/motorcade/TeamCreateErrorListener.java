/*
 * Handles a network failure of the create-team request by showing the bad-network hint and hiding
 * the loading indicator; the activity stays open.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

class TeamCreateErrorListener implements Response.ErrorListener {
    final TeamCreateActivity activity;

    TeamCreateErrorListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UiHelper.showToastRes(R.string.motorcade_more_exit_net_bad_hint);
        activity.dismissLoading();
    }
}
