/*
 * Puts one page of team search results into SearchTeamActivity's list. On page 1 the adapter is
 * cleared first so a new search replaces the old rows, and later pages append. An empty adapter
 * shows the empty state with its tips, then the load-more state is set from the page count and the
 * activity moves on to the next page.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.motorcade.model.TeamSearchResult;

class SearchTeamResultCallback implements DataCallback<TeamSearchResult> {
    final SearchTeamActivity activity;

    SearchTeamResultCallback(SearchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(TeamSearchResult result) {
        // A null result changes nothing, including the page counter.
        if (result != null) {
            if (activity.page == 1) activity.nearbyAdapter.clear();
            activity.nearbyAdapter.addItems(result.list);
            if (activity.nearbyAdapter.getAdapterItemCount() == 0) {
                activity.showEmpty();
                activity.setEmptyTips(R.string.team_empty_tips, null);
            } else {
                activity.hideEmpty();
            }
            activity.updateLoadMoreState(result.pages);
            activity.nextPage();
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        activity.showLoadError();
    }
}
