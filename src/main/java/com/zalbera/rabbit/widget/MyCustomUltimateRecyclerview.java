/*
 * A recycler list built on CustomUltimateRecyclerview that adds pull-to-refresh through the Ptr
 * frame, a custom load-more footer, and an empty view that can show error text. The constructors
 * set a linear layout and turn load-more on. initPtrRefresh must then be called to install the
 * header and the refresh handler. Refresh and load-more events reach RecyclerRefreshHandler and
 * RecyclerLoadMore, which read this view's listener and footer fields and forward the events to
 * the RefreshListener and LoadMoreListener set by callers. Callers end each cycle with
 * completeRefresh or showBottomText.
 */
package com.zalbera.rabbit.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyCustomUltimateRecyclerview extends CustomUltimateRecyclerview {
    /** Whether load-more is on; this library version keeps no flag that a subclass can read. */
    boolean canLoadMore;

    @Override
    public void enableLoadmore() {
        super.enableLoadmore();
        // Set after the super call; setAdapter reads it to decide whether to attach the footer.
        canLoadMore = true;
    }

    @Override
    public void disableLoadmore() {
        super.disableLoadmore();
        canLoadMore = false;
    }


    RefreshListener refreshListener;
    LoadMoreListener loadMoreListener;
    /**
     * Used for inflating views. The constructors set it, attaching sets it again and detaching
     * clears it, so code that inflates with it must not run after the view is detached.
     */
    Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Footer widgets, assigned in setAdapter. They stay null until an adapter is set with
     * load-more on, which is why the helpers check them before use.
     */
    ProgressBar bottomProgressBar;
    TextView bottomTextView;

    /**
     * Kept so that a footer created by a later setAdapter gets the same text.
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
        layoutManager = new LinearLayoutManager(context);
        this.setLayoutManager(layoutManager);
        this.setHasFixedSize(true);
        // The default swipe refresh is off; refreshing goes through the Ptr frame set up in
        // initPtrRefresh.
        this.enableDefaultSwipeRefresh(false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.cmm_load_more, null);
        view.setLayoutParams(params);
        // This sets canLoadMore, so by default setAdapter attaches the footer.
        enableLoadmore();
        setOnLoadMoreListener(new RecyclerLoadMore(this));
        hideEmptyView();
    }

    public void resetLoading() {

    }

    /**
     * 初始化pull-to-refresh 框架
     */
    public void initPtrRefresh() {
        setCustomSwipeToRefresh();
        // 设置refresh header
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(context);
        ptrClassicDefaultHeader.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setHeaderView(ptrClassicDefaultHeader);
        mPtrFrameLayout.addPtrUIHandler(ptrClassicDefaultHeader);
        // Times are in milliseconds: the header closes in 1.5 s and the frame in 1 s.
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setDurationToClose(1000);

        // 设置刷新处理程序
        mPtrFrameLayout.setPtrHandler(new RecyclerRefreshHandler(this));
        // Starts a first refresh about 150 ms later; it reaches the RefreshListener if one is set.
        autoRefreshDelayed();
    }

    @Override
    public void setAdapter(UltimateViewAdapter adapter) {

        if (!canLoadMore) {//不使用加载更多
            super.setAdapter(adapter);
        } else {
            // When load-more is on, a null adapter is ignored and never passed to the superclass.
            if (adapter != null) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View view = LayoutInflater.from(context).inflate(R.layout.cmm_load_more, null);
                view.setLayoutParams(params);
                // Each adapter gets a newly inflated footer, and the footer fields are pointed at
                // its views.
                adapter.setCustomLoadMoreView(view);
                bottomProgressBar = ButterKnife.findById(view, R.id.bottom_progress_bar);
                bottomTextView = ButterKnife.findById(view, R.id.bottom_txt);
                if (loadMoreText != null) {
                    bottomTextView.setText(loadMoreText);
                }
                super.setAdapter(adapter);
                // The empty view is hidden again after each new adapter.
                hideEmptyView();
            }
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
        // If no footer exists yet, the text waits in loadMoreText until setAdapter uses it.
        if (bottomTextView != null) {
            bottomTextView.setText(text);
        }
    }

    /**
     * 设置错误提示
     */
    public void setErrorText(String text) {
        showErrorTips(text, null);
    }

    public void showErrorTips(String errorText, String gotoText) {
        // Does nothing without an empty view; the empty view must contain tv_error_tips and
        // tv_error_goto.
        if (null != mEmptyView) {
            TextView tv_error_tips = (TextView) mEmptyView.findViewById(R.id.tv_error_tips);
            TextView tv_error_goto = (TextView) mEmptyView.findViewById(R.id.tv_error_goto);
            tv_error_tips.setText(errorText);
            // A null or empty gotoText hides the link. A later call with text sets it and shows it
            // again.
            if (!TextUtils.isEmpty(gotoText)) {
                tv_error_goto.setText(gotoText);
                tv_error_goto.setVisibility(View.VISIBLE);
            } else {
                tv_error_goto.setVisibility(View.GONE);
            }
            // A tap on the link hides the empty view and starts a delayed refresh. The listener is
            // set even while the link is hidden.
            tv_error_goto.setOnClickListener(new EmptyErrorRetryClick(this));
        }
    }

    public View getEmptyView() {
        if (null != mEmptyView) {
            return mEmptyView;
        } else return null;
    }

    /**
     * 延迟后自动开始刷新
     */
    final void autoRefreshDelayed() {
        // Posted on the Ptr frame, so mPtrFrameLayout must exist; after 150 ms the task calls
        // autoRefresh(true).
        mPtrFrameLayout.postDelayed(new PtrAutoRefreshTask(this), 150);
    }

    /**
     * 停止刷新状态
     */
    public void completeRefresh() {
        //彻底停止刷新状态
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * 显示加载底部，并隐藏加载动画
     */
    public void showBottomText() {
        // Only the progress bar is checked because setAdapter assigns both footer views together.
        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(View.GONE);
            bottomTextView.setVisibility(View.VISIBLE);
        }
    }

    public interface RefreshListener {
        /**
         * Receives the Ptr frame that started the refresh; completeRefresh ends the refresh state.
         */
        public void onRefresh(PtrFrameLayout frame);
    }

    public interface LoadMoreListener {
        /**
         * RecyclerLoadMore calls this after it shows the footer spinner; showBottomText hides the
         * spinner again.
         */
        public void onLoadMore(int itemsCount, final int maxLastVisiblePosition);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
}
