/*
 * Handles a network failure of the team authentication request by showing the auth error toast and
 * hiding the activity's loading indicator; the Volley error details are not shown to the user.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;

class TeamAuthErrorListener implements Response.ErrorListener {
    final TeamCreateAuthActivity activity;

    TeamAuthErrorListener(TeamCreateAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        UiHelper.showToast(activity.getResources().getString(R.string.auth_team_error));
        activity.dismissLoading();
    }
}
