/*
 * Handles a failed member ranking request: it clears the loader's loading flag so filled slots can
 * be reported again, then passes the error and tab type to the listener if one is set.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TeamMemberErrorListener implements Response.ErrorListener {
    final RankingLoader owner;
    final int requestType;

    TeamMemberErrorListener(RankingLoader owner, int requestType) {
        this.owner = owner;
        this.requestType = requestType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loading = false;
        if (owner.listener != null)
            owner.listener.onError(error, requestType);
    }
}
