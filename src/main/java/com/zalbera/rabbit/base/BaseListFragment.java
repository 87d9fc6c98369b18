/*
 * Fragment counterpart of the paged list base. onCreateView inflates a CustomUltimateRecyclerview,
 * lets the subclass build its views, then initList wires the adapter, layout manager, optional
 * sticky headers, load-more footer, pull-to-refresh and item clicks. Subclasses load in loadData,
 * advance with nextPage and report the total with setMaxPage. Unlike the activity version, refresh
 * is set up whenever it is enabled, and reaching the last page leaves a no-more text instead of
 * turning load-more off.
 */
package com.zalbera.rabbit.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

public abstract class BaseListFragment extends BaseFragment {
    public CustomUltimateRecyclerview recyclerView;
    /**
     * Set to 1 in onCreate, before any view exists.
     */
    public int page;
    public UltimateViewAdapter adapter;
    protected StickyRecyclerHeadersDecoration stickyDecoration;
    protected int maxPage = Integer.MAX_VALUE;
    ProgressBar loadMoreProgress;
    TextView loadMoreText;
    /**
     * While true, postLoadMore posts nothing.
     */
    boolean loading;
    private LinearLayoutManager layoutManager;
    private PtrClassicDefaultHeader refreshHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the list itself and becomes the fragment's view. Because it is
        // inflated with a null parent, the root's XML layout params are not applied.
        recyclerView = (CustomUltimateRecyclerview) inflater.inflate(R.layout.frg_ranking, null);
        // initViews runs before initList and therefore before createAdapter.
        initViews();
        initList();
        return recyclerView;

    }

    public void initList() {
        // A failing createAdapter is logged and rethrown, so the list is never built without an
        // adapter.
        try {
            adapter = createAdapter();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if (useStickyHeader()) {
            stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(stickyDecoration);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The footer setup needs the adapter created above.
        if (isLoadMoreEnabled()) {
            recyclerView.enableLoadmore();
            recyclerView.setOnLoadMoreListener(new FragmentLoadMoreListener(this));
            addLoadMoreFooter();
        }
        if (isRefreshEnabled()) {
            recyclerView.setCustomSwipeToRefresh();
            refreshHeader = new PtrClassicDefaultHeader(getActivity());
            // The header keeps its last-update time for this fragment.
            refreshHeader.setLastUpdateTimeRelateObject(this);
            recyclerView.mPtrFrameLayout.setHeaderView(refreshHeader);
            recyclerView.mPtrFrameLayout.addPtrUIHandler(refreshHeader);
            // The header takes 1500 ms to close after a refresh completes.
            recyclerView.mPtrFrameLayout.setDurationToCloseHeader(1500);
            recyclerView.mPtrFrameLayout.setPtrHandler(new FragmentRefreshHandler(this));
        }
        // Taps on list items reach the abstract onItemClick through FragmentItemClickListener.
        ItemTouchListenerAdapter touchListenerAdapter = new ItemTouchListenerAdapter(recyclerView.mRecyclerView, new FragmentItemClickListener(this));
        recyclerView.addOnItemTouchListener(touchListenerAdapter);

    }

    public void reloadData() {
        // Page 1 is loaded again through the subclass's loadData.
        page = 1;
        loadData(getPage());
    }

    public abstract void initViews();

    public abstract void onItemClick(RecyclerView parent, View view, int position);

    public abstract boolean isRefreshEnabled();

    public abstract boolean isLoadMoreEnabled();

    public abstract void loadData(int page);

    public abstract UltimateViewAdapter createAdapter();

    public void nextPage() {
        page++;
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    protected void addLoadMoreFooter() {
        View v = View.inflate(getActivity(), R.layout.cmm_load_more, null);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        if (adapter != null) {
            adapter.setCustomLoadMoreView(v);
            loadMoreProgress = (ProgressBar) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_progress_bar);
            loadMoreText = (TextView) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_txt);
            loadMoreText.setVisibility(View.INVISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            // Tapping the text retries through ListFragmentRetryListener until showNoMore or
            // showLoadMoreError replaces that listener.
            loadMoreText.setOnClickListener(new ListFragmentRetryListener(this));
        }
    }

    public void postLoadMore() {
        if (adapter != null && !loading) {
            // Schedules the load 150 ms later, and only with an adapter while nothing is loading.
            recyclerView.mPtrFrameLayout.postDelayed(new FragmentAutoRefreshTask(this), 150);
        }
    }

    public void autoRefresh() {
        page = 1;
        recyclerView.mPtrFrameLayout.autoRefresh(true);
    }

    public void finishRefresh() {
        // Checks for null, so it can be called before onCreateView has built the list.
        if (recyclerView != null && recyclerView.mPtrFrameLayout != null) {
            recyclerView.mPtrFrameLayout.refreshComplete();
        }
    }

    public void showNoMore() {
        // Skipped when load-more is disabled, since the footer views exist only with load-more.
        // Otherwise it shows the fixed no-more text, removes the text's click listener and leaves
        // load-more on.
        if (isLoadMoreEnabled()) {
            loadMoreProgress.setVisibility(View.INVISIBLE);
            loadMoreText.setText("没有更多了");
            loadMoreText.setOnClickListener(null);
            loadMoreText.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadMore() {
        // Hides the end text and shows the spinner again, for example after an earlier no-more or
        // error state.
        if (isLoadMoreEnabled()) {
            recyclerView.enableLoadmore();
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoadMoreError() {
        // Unlike showNoMore, this does not check isLoadMoreEnabled, so it needs the footer views.
        // A tap on the text goes to FragmentReloadListener.
        recyclerView.enableLoadmore();
        loadMoreProgress.setVisibility(View.INVISIBLE);
        loadMoreText.setText("加载失败，请点击重试");
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreText.setOnClickListener(new FragmentReloadListener(this));
    }

    public boolean useStickyHeader() {
        return false;
    }

    public boolean isFirstPage() {
        return getPage() == 1;
    }

    public boolean hasPage(int pageNum) {
        // True for pages already reached; for example, page 2 gives true for 1 and 2.
        return getPage() >= pageNum;
    }

    @Override
    public void onDestroyView() {
        // Adds nothing; BaseFragment still cancels tagged requests and dismisses the dialog.
        super.onDestroyView();
    }

    public int getPage() {
        return this.page;
    }

    /**
     * Example: page 1 with maxPage 3 shows load-more; page 3 with maxPage 3 shows no-more. Page 1
     * with maxPage 1 shows only no-more, because the first check needs maxPage above 1.
     */
    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
        if (page == 1 && maxPage > 1) {
            showLoadMore();
        }
        if (page >= maxPage) {
            showNoMore();
        }
    }
}
