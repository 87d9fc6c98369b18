/*
 * Searches teams by keyword near the device's last known position. Searches go through a
 * TeamSearcher tagged with this.toString(), and results go to a SearchTeamResultCallback bound to
 * this activity. Paging is on, and onEmptyTipsChanged passes the keyword and page for each
 * request.
 */
package com.zalbera.rabbit.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.location.BDLocation;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseSearchActivity;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.motorcade.adapter.NearbyTeamAdapter;
import com.zalbera.rabbit.motorcade.ranking.TeamSearcher;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

public class SearchTeamActivity extends BaseSearchActivity {

    private TeamSearcher searchPresenter;
    private DataCallback searchListener = new SearchTeamResultCallback(this);
    /**
     * Both stay 0.0 when LocationHelper has no location. They are read once in initViews, so later
     * moves are not picked up.
     */
    private double latitude, longitude;
    NearbyTeamAdapter nearbyAdapter;

    @Override
    public void initViews() {
        searchPresenter = new TeamSearcher(this.toString(), this);
        BDLocation bdLocation = LocationHelper.Helper.getBdLocation();
        if (bdLocation != null) {
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
        }
    }

    @Override
    public String getHint() {
        return getString(R.string.act_search_team);
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        // Also stores the adapter in the field, so loadData clears the same adapter this method
        // returns.
        return nearbyAdapter = new NearbyTeamAdapter();
    }

    @Override
    public void onEmptyTipsChanged(int page, String keyword) {
        searchPresenter.searchTeams(keyword, latitude, longitude, page, searchListener);
    }

    @Override
    public void loadData() {
        // Only empties the list; fetching is driven by onEmptyTipsChanged.
        nearbyAdapter.clear();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {

    }
}
