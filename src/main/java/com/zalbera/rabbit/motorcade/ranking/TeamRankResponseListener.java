/*
 * Caches a successful team ranking page for its tab: the first response becomes the entry, and
 * later ones are merged into its list, with page 1 clearing the list first. Only a status of 0
 * reaches the listener, with the response's page count; failures are dropped here.
 */
package com.zalbera.rabbit.motorcade.ranking;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.TeamRankEntity;
import com.zalbera.rabbit.net.webEntity.WebResult;

class TeamRankResponseListener implements Response.Listener {
    final TeamRankLoader owner;
    final int requestType;
    final int page;

    TeamRankResponseListener(TeamRankLoader owner, int requestType, int page) {
        this.owner = owner;
        this.requestType = requestType;
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((WebResult<TeamRankEntity>) response);
    }

    public void handleResponse(WebResult<TeamRankEntity> response) {
        if (response != null && response.getStatus() == 0) {
            if (!owner.teamRankCache.containsKey(owner.cacheKey(requestType))) {
                owner.teamRankCache.put(owner.cacheKey(requestType), response.getData());
            } else {
                TeamRankEntity teamRankEntity = owner.teamRankCache.get(owner.cacheKey(requestType));
                if (teamRankEntity != null) {
                    // Clearing on page 1 lets a refresh reuse the cached entry instead of
                    // replacing it, so every field other than the list keeps the value from the
                    // first response.
                    if (page == 1 && teamRankEntity != null && teamRankEntity.getList() != null)
                        teamRankEntity.getList().clear();
                    // Nothing is merged when either list is null.
                    if (teamRankEntity.getList() != null && response.getData().getList() != null) {
                        teamRankEntity.getList().addAll(response.getData().getList());
                    }
                }
            }
            if (owner.listener != null)
                owner.listener.onResult(response, requestType, response.getData().getPages());
        }
    }
}
