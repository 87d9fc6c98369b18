/*
 * Base activity for a paged list in a CustomUltimateRecyclerview. onCreate sets the list layout,
 * lets the subclass prepare content, then wires the adapter, layout manager, optional sticky
 * headers, load-more footer and item clicks. The subclass fetches pages in loadData, advances with
 * nextPage and reports the total with setMaxPage, which shows or hides the footer. Pull-to-refresh
 * is set up only if the subclass calls initRefresh, because neither onCreate nor initView calls
 * it.
 */
package com.zalbera.rabbit.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

public abstract class BaseListActivity extends BaseActivity {
    public CustomUltimateRecyclerview recyclerView;
    /**
     * Current page, starting at 1; reloadData and autoRefresh reset it to 1.
     */
    public int page = 1;
    /**
     * Total page count given by setMaxPage; before that call there is no practical limit.
     */
    protected int maxPage = Integer.MAX_VALUE;
    private PtrClassicDefaultHeader refreshHeader;
    protected StickyRecyclerHeadersDecoration stickyDecoration;
    protected UltimateViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * While true, postLoadMore posts nothing.
     */
    boolean loading = false;
    ProgressBar loadMoreProgress;
    TextView loadMoreText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cmm_list);
        // initContent runs before initView and therefore before createAdapter.
        initContent();
        initView();
    }

    /***
     * 加载更多
     */
    private void initLoadMore() {
        if (isLoadMoreEnabled()) {
            recyclerView.enableLoadmore();
            // Scrolling to the end calls back through ActivityLoadMoreListener with this activity.
            recyclerView.setOnLoadMoreListener(new ActivityLoadMoreListener(this));
            addLoadMoreFooter();
        }
    }

    /***
     * 下拉刷新
     */
    protected void initRefresh() {
        if (isRefreshEnabled()) {
            recyclerView.setCustomSwipeToRefresh();
            refreshHeader = new PtrClassicDefaultHeader(this);
            // The header keeps its last-update time for this activity.
            refreshHeader.setLastUpdateTimeRelateObject(this);
            recyclerView.mPtrFrameLayout.setHeaderView(refreshHeader);
            recyclerView.mPtrFrameLayout.addPtrUIHandler(refreshHeader);
            // The header takes 1500 ms to close after a refresh completes.
            recyclerView.mPtrFrameLayout.setDurationToCloseHeader(1500);
            recyclerView.mPtrFrameLayout.setPtrHandler(new ActivityRefreshHandler(this));
        }
    }


    public void reloadData() {
        page = 1;
        loadData(page);
    }

    /***
     * 初始化视图
     */
    public void initView() {
        // The layout act_cmm_list must contain the list under the id rv_invite_friend.
        recyclerView = (CustomUltimateRecyclerview) findViewById(R.id.rv_invite_friend);
        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        if (useStickyHeader()) {
            // The sticky decoration reads its headers from the adapter, so createAdapter has to
            // run first.
            stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(stickyDecoration);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Load-more comes after setAdapter, because the footer is attached to the adapter.
        initLoadMore();
        // Taps on list items reach the abstract onItemClick through ActivityItemClickListener.
        ItemTouchListenerAdapter touchListenerAdapter = new ItemTouchListenerAdapter(recyclerView.mRecyclerView, new ActivityItemClickListener(this));
        recyclerView.addOnItemTouchListener(touchListenerAdapter);
    }

    public void nextPage() {
        this.page += 1;
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    protected void addLoadMoreFooter() {
        View v = View.inflate(this, R.layout.cmm_load_more, null);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // Without an adapter nothing is attached and the footer fields stay null.
        if (adapter != null) {
            adapter.setCustomLoadMoreView(v);
            loadMoreProgress = (ProgressBar) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_progress_bar);
            loadMoreText = (TextView) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_txt);
            // Starts in the loading state with the spinner shown and the retry text hidden;
            // tapping the text goes to ActivityRetryListener.
            loadMoreText.setVisibility(View.INVISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setOnClickListener(new ActivityRetryListener(this));
        }
    }

    public abstract void onItemClick(RecyclerView parent, View view, int position);

    public abstract void loadData(int page);

    //----------子类需实现-----------

    public abstract void initContent();

    public abstract boolean isRefreshEnabled();

    public abstract boolean isLoadMoreEnabled();

    public abstract UltimateViewAdapter createAdapter();


    public void postLoadMore() {
        if (adapter != null && !loading) {
            // Schedules the load 150 ms later on the refresh layout, and only with an adapter
            // while nothing is loading.
            recyclerView.mPtrFrameLayout.postDelayed(new ActivityAutoRefreshTask(this), 150);
        }
    }

    public void autoRefresh() {
        page = 1;
        // Resets to page 1, then starts the refresh animation on the pull-to-refresh layout.
        recyclerView.mPtrFrameLayout.autoRefresh(true);
    }

    public void finishRefresh() {
        recyclerView.mPtrFrameLayout.refreshComplete();
    }

    /**
     * Checks each view for null, hides the footer and turns load-more off.
     */
    public void hideLoadMore() {
        if (loadMoreProgress != null) {
            loadMoreProgress.setVisibility(View.INVISIBLE);
        }
        if (loadMoreText != null) {
            loadMoreText.setVisibility(View.INVISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.disableLoadmore();
        }
    }

    public void hideLoadMoreLoading() {
        // Needs the footer views that addLoadMoreFooter creates; the same holds for
        // showLoadMoreLoading and showLoadMoreError.
        loadMoreProgress.setVisibility(View.INVISIBLE);
        loadMoreText.setVisibility(View.INVISIBLE);
    }

    public void showLoadMoreLoading() {
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.INVISIBLE);
    }

    public void showLoadMore() {
        if (recyclerView != null) {
            recyclerView.enableLoadmore();
        }
        if (loadMoreProgress != null) {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
        if (loadMoreText != null) {
            loadMoreText.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoadMoreError() {
        // Load-more stays on, and the visible text lets the user retry.
        recyclerView.enableLoadmore();
        loadMoreProgress.setVisibility(View.INVISIBLE);
        loadMoreText.setVisibility(View.VISIBLE);
    }

    public boolean useStickyHeader() {
        return false;
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    /**
     * True for any page already reached. Example: with page 3, pages 1 to 3 give true and page 4
     * gives false.
     */
    public boolean hasPage(int pageNum) {
        return pageNum <= page;
    }

    /**
     * Example: page 1 with maxPage 5 shows load-more; page 5 with maxPage 5 hides it. Page 1 with
     * maxPage 1 only hides it, because the first check needs maxPage above 1.
     */
    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
        if (page == 1 && maxPage > 1) {
            showLoadMore();
        }
        if (page >= maxPage) {
            hideLoadMore();
        }
    }
}
