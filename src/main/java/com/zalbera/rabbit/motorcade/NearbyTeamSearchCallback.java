/*
 * Receives nearby team search results. On success it replaces the adapter items with the result
 * list, resets page to 1 and notifies the activity; on failure it shows the message.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.motorcade.model.TeamSearchResult;

class NearbyTeamSearchCallback implements DataCallback<TeamSearchResult> {
    final NearbyTeamActivity activity;

    NearbyTeamSearchCallback(NearbyTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(TeamSearchResult data) {
        activity.hideLoading();
        activity.teamAdapter.clear();
        // A null result still clears the adapter, which leaves the list empty.
        if (data != null) {
            activity.teamAdapter.addItems(data.list);
        }
        activity.page = 1;
        activity.notifyDataChanged();
    }

    @Override
    public void onLoadFailed(String message) {
        activity.hideLoading();
        activity.showToast(message);
    }
}
