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
        // Results replace the list instead of being appended. A null result leaves the list empty,
        // and the page resets to 1 either way.
        activity.adapter.clear();
        if (data != null) {
            activity.adapter.addItems(data.list);
        }
        activity.updatePage(1);
        activity.refreshList();
    }

    @Override
    public void onLoadFailed(String message) {
        activity.hideLoading();
        activity.showToast(message);
    }
}
