/*
 * Lists teams near the last known location, with a header offering team creation, the full team
 * ranking and team search. initContent captures the location, starts the first search for page 1,
 * then creates the adapter that createAdapter hands back. initView adds the header to that adapter
 * and shows a loading dialog if a search was started. Refresh and load more are turned off, and
 * loadData searches any given page with the stored coordinates.
 */
package com.zalbera.rabbit.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.motorcade.adapter.NearbyTeamAdapter;
import com.zalbera.rabbit.motorcade.ranking.TeamCreateChecker;
import com.zalbera.rabbit.motorcade.ranking.TeamSearcher;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * 车队-附近车队
 */
public class NearbyTeamActivity extends BaseListActivity implements View.OnClickListener {
    /**
     * Captured once in initContent; they stay 0.0 when no location is available, and loadData
     * still uses them.
     */
    private double latitude;
    private double longitude;
    NearbyTeamAdapter teamAdapter;
    private TeamSearcher requester;
    /**
     * True only when a location existed and the first search was sent, so the loading dialog is
     * skipped when no search is running.
     */
    private boolean firstSearchStarted;

    @Override
    public void initView() {
        super.initView();
        // initHeader uses teamAdapter, so initContent must have created it before this runs.
        initHeader();
        if (firstSearchStarted) {
            showLoadingDialog(R.string.loading);
        }
    }

    public void initHeader() {
        //header view
        View headerView = LayoutInflater.from(this).inflate(R.layout.act_nearby_team_header, null);
        UltimateRecyclerView.CustomRelativeWrapper headerViewWrapper =
                new UltimateRecyclerView.CustomRelativeWrapper(this);
        headerViewWrapper.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header stays fixed instead of scrolling with a parallax effect.
        // (no setCanParallax: ultimaterecyclerview 0.3.11 never scrolls this wrapper with parallax)
        teamAdapter.setCustomHeaderView(headerViewWrapper);
        // All three header views use this activity's onClick, which switches on the view id.
        headerView.findViewById(R.id.layout_create_team).setOnClickListener(this);
        headerView.findViewById(R.id.layout_all_team).setOnClickListener(this);
        headerView.findViewById(R.id.fl_search).setOnClickListener(this);
    }

    @Override
    public void initContent() {
        this.requester = new TeamSearcher(toString(), this);
        // With no location, no search is sent here, but the adapter is still created so the list
        // and header can be built.
        BDLocation location = LocationHelper.Helper.getBdLocation();
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.requester.searchTeams(latitude, longitude, 1, loadListener);
            this.firstSearchStarted = true;
        }
        this.teamAdapter = new NearbyTeamAdapter();
        setTitle(R.string.act_nearby_team_title);
    }

    @Override
    public void loadData(int page) {
        this.requester.searchTeams(this.latitude, this.longitude, page, this.loadListener);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return this.teamAdapter;
    }

    /**
     * Taps on list items do nothing here.
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
    }

    /**
     * Created at construction time, so it is already set when initContent passes it to the first
     * search.
     */
    private DataCallback loadListener = new NearbyTeamSearchCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_create_team:
                new TeamCreateChecker(this, toString()).checkCreate();
                break;
            case R.id.layout_all_team:
                SupportFragmentActivity.start(this, AllMotoTeamRankFragment.newInstance(false, false));
                break;
            case R.id.fl_search:
                SearchTeamActivity.launch(this, null, SearchTeamActivity.class);
                break;
            default:
                break;

        }
    }
}
