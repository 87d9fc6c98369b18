/*
 * Runs paged team searches near a location and reports results or errors to a DataCallback. It
 * does this through the success and error listeners, which read context from this object to build
 * messages.
 */
package com.zalbera.rabbit.motorcade.ranking;

import android.content.Context;

import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.model.TeamSearchResult;
import com.zalbera.rabbit.net.api.TeamRequests;

public class TeamSearcher extends DataHolder {
    /**
     * Package-visible so that both listeners can resolve strings and error messages with it.
     */
    Context context;
    private String requestTag;
    private int pageIndex = -1;

    public TeamSearcher(String requestTag, Context context) {
        this.requestTag = requestTag;
        this.context = context;
    }

    public void searchTeams(String keywords, double latitude, double longitude, int pageIndex, DataCallback<TeamSearchResult> callback) {
        // Page size is fixed at 20 per request, while pageIndex comes from the caller.
        int pageSize = 20;
        // The access token stored in RabbitDb is sent first, then the request tag given to the
        // constructor.
        TeamRequests.searchTeam(
                RabbitDb.getAccessToken(),
                requestTag,
                keywords,
                latitude,
                longitude,
                pageSize,
                pageIndex,
                new TeamSearchSuccessListener(this, callback),
                new TeamSearchErrorListener(this, callback));
    }

    public void searchTeams(double latitude, double longitude, int pageIndex, DataCallback<TeamSearchResult> callback) {
        // Searches by location only, passing null keywords.
        searchTeams(null, latitude, longitude, pageIndex, callback);
    }
}
