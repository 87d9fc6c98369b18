/*
 * When the team-creation check request fails, this only dismisses the loading dialog the checker
 * showed; the user sees no message.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CheckTeamCreateErrorListener implements Response.ErrorListener {
    final TeamCreateChecker owner;

    CheckTeamCreateErrorListener(TeamCreateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.dismissLoadingDialog();
    }
}
