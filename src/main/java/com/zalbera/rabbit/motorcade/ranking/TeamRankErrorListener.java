/*
 * Forwards the error and tab type of a failed team ranking request to the loader's listener, if
 * one is set; no loader state changes.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TeamRankErrorListener implements Response.ErrorListener {
    final TeamRankLoader owner;
    final int requestType;

    TeamRankErrorListener(TeamRankLoader owner, int requestType) {
        this.owner = owner;
        this.requestType = requestType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner.listener != null)
            owner.listener.onError(error, requestType);
    }
}
