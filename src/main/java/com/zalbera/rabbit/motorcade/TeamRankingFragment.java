/*
 * Supplies BaseRankFragment with team member rankings. It provides the adapter for each child list
 * and the request that loads a given period type and page into that child. The team id travels
 * through the saved instance state, not fragment arguments, so it survives recreation only through
 * onSaveInstanceState.
 */
package com.zalbera.rabbit.motorcade;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.motorcade.adapter.TeamMemberRankAdapter;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.api.MotorcadeApi;
import com.zalbera.rabbit.net.webEntity.TeamMemberRankResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class TeamRankingFragment extends BaseRankFragment {
    /**
     * Set by newInstance and restored in onCreate from the saved state.
     */
    private String teamId;

    public static TeamRankingFragment newInstance(String id) {
        TeamRankingFragment fragment = new TeamRankingFragment();
        fragment.teamId = id;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate runs, so teamId is already set during the base class's
        // own setup.
        if (savedInstanceState != null) teamId = savedInstanceState.getString("teamId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("teamId", teamId);
    }

    @Override
    public void onLoad(RankChildFragment fragment, int type, final int page) {
        MotorcadeApi.TeamMemBerRank(ModelUtils.getToken(), toString(), teamId, type, page,
                new Response.Listener<WebResult<TeamMemberRankResult>>() {
                    @Override
                    public void onResponse(WebResult<TeamMemberRankResult> result) {
                        if (result.getStatus() == 0) {
                            List<TeamMemberRankResult.ListEntity> list = result.getData().getList();
                            // Page 1 replaces the child's rows, and later pages append. The cast
                            // depends on getAdapter below returning a TeamMemberRankAdapter.
                            if (page == 1) ((TeamMemberRankAdapter)fragment.adapter).clearData();
                            if(list!=null) ((TeamMemberRankAdapter)fragment.adapter).addData(list);
                            // Compares with the requested page. Example: the server reports 2
                            // pages and page 2 was asked for, so the child shows its no-more
                            // state.
                            if (result.getData().getPages() <= page) {
                                fragment.showNoMore();
                            }
                        } else {
                            RtViewUtils.showToast(result.getMessage() != null ? result.getMessage() : "获取排行失败");
                        }
                        // Called on both success and failure statuses so the child's refresh
                        // indicator always stops.
                        fragment.finishRefresh();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        fragment.finishRefresh();
                        RtViewUtils.showToast("网络错误");
                        fragment.showLoadMoreError();
                    }
                });
    }

    @Override
    public void onItemClick(RankChildFragment fragment,RecyclerView parent, View clickedView, int position) {
    }

    @Override
    public UltimateViewAdapter getAdapter() {
        // Returns a new adapter on every call, so each child list keeps its own rows.
        return new TeamMemberRankAdapter(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment's toString(), the tag onLoad sends with each
        // request.
        RabbitRequestManager.cancel(this.toString());
        super.onDestroyView();
    }
}
