/*
 * Wraps a library recycler view with a vertical linear layout, an optional pull-to-refresh header
 * and a custom load-more footer. Refresh and load-more events go to listeners set by callers. init
 * turns load-more on, so the first non-null adapter gets a footer whose spinner and text are
 * cached. When the library asks for more rows, the spinner replaces the text until
 * loadMoreComplete swaps them back. enableRefresh installs a classic header and starts a refresh
 * at once; refreshComplete closes it. setErrorText fills the library's empty view and turns its
 * second line into a retry.
 */
package com.zalbera.rabbit.utils.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.lib.util.Logger;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * @describe 下拉刷新
 */
public class MyCustomUltimateRecyclerview extends CustomUltimateRecyclerview {
    /** Whether load-more is on; this library version keeps no flag that a subclass can read. */
    boolean canLoadMore;

    /**
     * The state is recorded in canLoadMore so setAdapter can decide whether to attach the footer.
     */
    @Override
    public void enableLoadmore() {
        super.enableLoadmore();
        canLoadMore = true;
    }

    @Override
    public void disableLoadmore() {
        super.disableLoadmore();
        canLoadMore = false;
    }

    /**
     * Either listener may stay null; each callback checks before calling it.
     */
    LoadMoreListener loadMoreListener;
    RefreshListener refreshListener;
    /**
     * This is set by each constructor, refreshed from getContext() on attach and set to null on
     * detach. setAdapter inflates the footer with it.
     */
    Context context;
    /**
     * These footer views stay null until setAdapter runs with load-more on and a non-null adapter.
     * loadMore and loadMoreComplete test progressBar for that reason.
     */
    private ProgressBar progressBar;
    private TextView bottom_txt;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The text is kept so that a value set before any adapter exists can be applied when the
     * footer is created.
     */
    private String loadMoreText;

    public MyCustomUltimateRecyclerview(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyCustomUltimateRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyCustomUltimateRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        linearLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(linearLayoutManager);
        setHasFixedSize(true);
        // The library's default swipe refresh is turned off, so pull-to-refresh comes only from
        // enableRefresh.
        enableDefaultSwipeRefresh(false);
        final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        final View loadmoreview = LayoutInflater.from(context).inflate(R.layout.cmm_load_more, null);
        loadmoreview.setLayoutParams(lp);
        // Load-more is turned on here so canLoadMore is already true when the first adapter is
        // set.
        enableLoadmore();
        setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                Logger.error("加载更多数据");
                // The spinner replaces the footer text while loading, but only once a footer
                // exists.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    bottom_txt.setVisibility(View.GONE);
                }

                if (loadMoreListener != null)
                    loadMoreListener.onLoadMore(itemsCount, maxLastVisiblePosition);
            }
        });
        hideEmptyView();
    }

    public void disableRefresh() {

    }

    /**
     * The classic header serves as both the header view and a UI handler, so it draws pull
     * progress and its last-update time.
     */
    public void enableRefresh() {
        setCustomSwipeToRefresh();
        final PtrClassicDefaultHeader ptrDefaultHeader = new PtrClassicDefaultHeader(context);
        ptrDefaultHeader.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setHeaderView(ptrDefaultHeader);
        mPtrFrameLayout.addPtrUIHandler(ptrDefaultHeader);
        // Both close durations are in milliseconds: 1500 for the header and 1000 for the content.
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setDurationToClose(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull starts a refresh only when the content can't scroll further up, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                Logger.info("加载数据");
                if (refreshListener != null)
                    refreshListener.onRefreshBegin(ptrFrameLayout);
            }
        });
        // Calling enableRefresh also starts loading straight away.
        autoRefresh();
    }

    @Override
    public void setAdapter(UltimateViewAdapter adapter) {
        // With load-more off, the adapter is passed on as given. With it on, a null adapter is
        // ignored and the current one stays.
        if (canLoadMore == false) {
            super.setAdapter(adapter);
        } else if (adapter != null) {
            final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            final View loadmoreview = LayoutInflater.from(context).inflate(R.layout.cmm_load_more, null);
            loadmoreview.setLayoutParams(lp);
            // Each call inflates a new footer and rebinds progressBar and bottom_txt to it, so
            // load-more updates act on the latest adapter's footer.
            adapter.setCustomLoadMoreView(loadmoreview);
            progressBar = (ProgressBar) ButterKnife.findById(loadmoreview, R.id.bottom_progress_bar);
            bottom_txt = (TextView) ButterKnife.findById(loadmoreview, R.id.bottom_txt);
            // This applies text that setLoadMoreText stored before the footer existed.
            if (loadMoreText != null) {
                bottom_txt.setText(loadMoreText);
            }
            super.setAdapter(adapter);
            hideEmptyView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        context = getContext();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context = null;
    }

    public void setLoadMoreText(String text) {
        this.loadMoreText = text;
        // If no footer exists yet, the stored text is applied later by setAdapter.
        if (bottom_txt != null) {
            bottom_txt.setText(text);
        }
    }

    public void setErrorText(String title) {
        setErrorText(title, null);
    }

    public void setErrorText(String title, String content) {
        // Nothing happens when the library has no empty view.
        if (mEmptyView != null) {
            TextView tipsView = (TextView) mEmptyView.findViewById(R.id.tv_error_tips);
            TextView gotoView = (TextView) mEmptyView.findViewById(R.id.tv_error_goto);
            tipsView.setText(title);
            // Empty content hides the goto view; a later call with content shows it again.
            if (!TextUtils.isEmpty(content)) {
                gotoView.setText(content);
                gotoView.setVisibility(VISIBLE);
            } else {
                gotoView.setVisibility(GONE);
            }
            // The listener is replaced on each call. A tap hides the empty view and starts a
            // refresh, which reaches refreshListener once enableRefresh has set the handler.
            gotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEmptyView();
                    autoRefresh();
                }
            });
        }
    }

    public View getEmptyView() {
        return mEmptyView != null ? mEmptyView : null;
    }

    /**
     * 自动下拉加载
     */
    private void autoRefresh() {
        // The refresh is posted to the frame layout with a 150 ms delay instead of starting in the
        // same call.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(true);
            }
        }, 150);
    }

    /**
     * 结束刷新
     */
    public void refreshComplete() {
        // The guard makes this a no-op when the library has no frame layout.
        if (mPtrFrameLayout != null)
            mPtrFrameLayout.refreshComplete();
    }

    public void loadMoreComplete() {
        // This undoes loadMore's swap, with the same guard for a missing footer.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            bottom_txt.setVisibility(View.VISIBLE);
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface RefreshListener {
        void onRefreshBegin(PtrFrameLayout ptrFrameLayout);
    }

    public interface LoadMoreListener {
        void onLoadMore(int itemsCount, int maxLastVisiblePosition);
    }
}
