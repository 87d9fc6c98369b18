/*
 * Shows one team's members ranked for one period type in a paged list that supports
 * pull-to-refresh and load-more. The period type and team id come from the fragment arguments, and
 * each request sends them with a page number. A refresh resets currentPage to 1 and asks for page
 * 1. Load-more first increments currentPage and then asks for that page. Every response goes
 * through addDate, which clears the adapter only for page 1. Load-more is switched off once the
 * server's page count is reached. Each request is tagged with this fragment's toString(), and the
 * same string is used to cancel requests when the view is destroyed.
 */
package com.zalbera.rabbit.motorcade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.motorcade.adapter.TeamMemberRankAdapter;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.api.MotorcadeApi;
import com.zalbera.rabbit.net.webEntity.TeamMemberRankResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 车队排行 周月总排行
 */
public class TeamRankFragment extends BaseFragment {
    /**
     * Created once in onCreate, so the rows it holds outlive a view rebuild and are attached again
     * by initRecyclerView.
     */
    private TeamMemberRankAdapter adapter;
    private CustomUltimateRecyclerview recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Values for type; page numbers are separate and start at 1.
     */
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_ALL = 3;
    private int type;
    private String teamId;
    /**
     * The 1-based page last requested. Load-more, refresh and the retry footer all move or reuse
     * it, and the response compares the server's page count against it.
     */
    private int currentPage = 1;
    private ProgressBar progressBar;
    private TextView tv_bottom;
    private PtrClassicDefaultHeader ptrClassicDefaultHeader;
    /**
     * The batch most recently passed to addDate, not the whole list.
     */
    private List<TeamMemberRankResult.ListEntity> infos;

    /**
     * Both values are kept in the fragment arguments and sent as-is with every request.
     */
    public static TeamRankFragment newInstance(int type, String id) {
        TeamRankFragment fragment = new TeamRankFragment();
        fragment.teamId = id;
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("teamId", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments win over the fields because a fragment the system recreates has default
            // field values; the fields set by newInstance serve only as fallbacks.
            type = getArguments().getInt("type", type);
            teamId = getArguments().getString("teamId", teamId);
        }
        adapter = new TeamMemberRankAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the list widget itself, so the layout must use
        // CustomUltimateRecyclerview as its top element.
        recyclerView = (CustomUltimateRecyclerview) inflater.inflate(R.layout.frg_ranking, null);
        initRecyclerView();
        return recyclerView;
    }

    protected void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // load more
        recyclerView.enableLoadmore();
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // The page is advanced before the request goes out. If that request fails, the
                // retry footer asks for the same advanced page again instead of skipping it.
                currentPage++;
                getDateFormNet(currentPage);
            }
        });

        // 下拉刷新
        recyclerView.setCustomSwipeToRefresh();
        ptrClassicDefaultHeader = new PtrClassicDefaultHeader(getActivity());
        ptrClassicDefaultHeader.setLastUpdateTimeRelateObject(this);
        recyclerView.mPtrFrameLayout.setHeaderView(ptrClassicDefaultHeader);
        recyclerView.mPtrFrameLayout.addPtrUIHandler(ptrClassicDefaultHeader);
        recyclerView.mPtrFrameLayout.setDurationToCloseHeader(1500);
        recyclerView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Going back to page 1 makes the response clear the adapter. Load-more is enabled
                // again because an earlier last page may have disabled it.
                currentPage = 1;
                recyclerView.enableLoadmore();
                // Guarded because progressBar is assigned only further down in this method.
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                getDateFormNet(currentPage);
            }
        });
        // infos holds only the last batch received, so it is used only when the adapter has no
        // rows.
        if (infos != null && adapter.getAdapterItemCount() <= 0) {
            // Example: the view is rebuilt while the adapter is empty and the last batch held 20
            // rows; those 20 rows are shown again without a request.
            addDate(infos, true);
        }

        // The footer holds a spinner and a retry text. It is shown while loading and swapped for
        // the retry text when the network fails.
        View view = View.inflate(getActivity(), R.layout.cmm_load_more, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        adapter.setCustomLoadMoreView(view);
        progressBar = (ProgressBar) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_progress_bar);
        tv_bottom = (TextView) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_txt);
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新获取数据
                tv_bottom.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                getDateFormNet(currentPage);
            }
        });
        // Initial footer state: retry text hidden and spinner showing.
        tv_bottom.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the batch and, when isClear is true, empties the adapter first. A null or empty batch
     * adds no rows, but with isClear it still leaves the list empty.
     */
    public void addDate(List<TeamMemberRankResult.ListEntity> infos, boolean isClear) {
        this.infos = infos;
        if (isClear) adapter.clearData();
        if (adapter != null) {
            adapter.addData(infos);
        }
    }

    /**
     * Sends the token, this fragment's toString() as the tag used for cancelling, the team id, the
     * type and pageNum. pageNum decides whether rows are replaced or appended.
     */
    private void getDateFormNet(final int pageNum) {
        MotorcadeApi.TeamMemBerRank(ModelUtils.getToken(), toString(), teamId, type, pageNum,
                new Response.Listener<WebResult<TeamMemberRankResult>>() {
                    @Override
                    public void onResponse(WebResult<TeamMemberRankResult> result) {
                        // A status of 0 counts as success; any other status shows a toast and
                        // leaves the rows unchanged.
                        if (result.getStatus() == 0) {
                            List<TeamMemberRankResult.ListEntity> list = result.getData().getList();
                            addDate(list, pageNum == 1);
                            // Example: the server reports 3 pages and load-more has raised
                            // currentPage to 3. Since 3 <= 3, the footer is hidden and load-more
                            // is disabled. A refresh that reports 1 page stops right after page 1.
                            if (result.getData().getPages() <= currentPage) {
                                progressBar.setVisibility(View.INVISIBLE);
                                tv_bottom.setVisibility(View.INVISIBLE);
                                recyclerView.disableLoadmore();
                            }
                        } else {
                            RtViewUtils.showToast(result.getMessage() != null ? result.getMessage() : "获取排行失败");
                        }
                        // Called for both success and failure statuses so the pull-down header
                        // always closes.
                        recyclerView.mPtrFrameLayout.refreshComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        recyclerView.mPtrFrameLayout.refreshComplete();
                        RtViewUtils.showToast("网络错误");
                        // The spinner is replaced by the retry text, whose click asks for
                        // currentPage again.
                        progressBar.setVisibility(View.INVISIBLE);
                        tv_bottom.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 列表为空时自动刷新
     */
    private void autoRefresh() {
        // Only an empty list triggers a request, so returning to a page that already has rows does
        // not reload it.
        if (adapter.getAdapterItemCount() <= 0) {
            recyclerView.mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Starts the pull-down refresh programmatically, which runs onRefreshBegin and
                    // therefore loads page 1.
                    recyclerView.mPtrFrameLayout.autoRefresh(true);
                }
            }, 150);
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Runs each time the base class reports that this page has started, so an empty list fills
        // itself.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Uses the same string that getDateFormNet passes as the request tag, so only this
        // fragment's requests are cancelled, and this happens before the view goes away.
        RabbitRequestManager.cancel(this.toString());
        super.onDestroyView();
    }
}
