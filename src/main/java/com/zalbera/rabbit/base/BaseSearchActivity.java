/*
 * Base activity for a search screen that overlays the activity which launched it. The screen has a
 * search box, a paged recycler view with an optional load-more footer, and an empty-result view.
 * launch records the caller in a static weak reference and opens the subclass with base_nothing
 * transitions. onStart then slides the caller's root up by the action bar height, and closing
 * slides it back while the search root drops and fades out. Subclasses supply the adapter, hint,
 * data loading and item clicks, and they drive the footer through nextPage, updateLoadMoreState
 * and the show methods. page starts at 1, and within this class only nextPage advances it.
 */
package com.zalbera.rabbit.base;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.widget.ClearEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.lang.ref.WeakReference;

/**
 * 可复用的查询列表
 */
public abstract class BaseSearchActivity extends BaseActivity {

    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.et_search)
    ClearEditText etSearch;
    @InjectView(R.id.recyclerView)
    CustomUltimateRecyclerview recyclerView;
    @InjectView(R.id.ll_root)
    View llRoot;

    /**
     * Duration in milliseconds shared by the slide-in and close animations.
     */
    private static int animDuration = 200;

    protected UltimateViewAdapter adapter;
    TextView loadMoreText;
    ProgressBar loadMoreProgress;
    public int page = 1;
    /**
     * Set when the close animation starts, so finish can tell a first close request from the final
     * one.
     */
    boolean exiting;
    /**
     * Static and weak, so the caller's window can be animated without this activity keeping the
     * caller reachable. Each launch call overwrites it.
     */
    private static WeakReference<Activity> activityRef;
    private Handler handler = new Handler();
    private Runnable showKeyboardTask = new ShowKeyboardRunnable(this);

    /**
     * Activity的启动
     */
    public static void launch(Activity instance, Bundle params, Class clazz){
        activityRef = new WeakReference<Activity>(instance);
        Intent intent = new Intent(instance,clazz);
        if(params!=null){
            intent.putExtras(params);
        }
        instance.startActivity(intent);
        // Both transitions use base_nothing, so the visible motion comes from slideInContent.
        instance.overridePendingTransition(R.anim.base_nothing,R.anim.base_nothing);
    }

    public abstract void onEmptyTipsChanged(int hintRes, String s);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmm_act_search);
        // Views must be injected before initViews and setupSearchView, which both use the injected
        // fields.
        ButterKnife.inject(this);
        initViews();
        setupSearchView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen replays the caller's slide.
        slideInContent();
    }

    public abstract void initViews();

    private void slideInContent() {
        // Skipped when launch was never called or the caller has already been collected.
        if(activityRef != null && activityRef.get() != null){
            ViewGroup decorView = (ViewGroup) activityRef.get().getWindow().getDecorView();
            View rootView = decorView.getChildAt(0);
            // The first child of the caller's decor view moves from 0 to minus the action bar
            // height. For example, a 112 px bar ends at -112 px.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0, -DisplayUtils.getActionBarHeight(BaseSearchActivity.this));
            objectAnimator.setDuration(animDuration).start();
            objectAnimator.addListener(new RootFadeInListener(this));
        }
    }

    /**
     * showKeyboardTask runs 250 ms later. onDestroy removes it so it cannot run after the activity is
     * gone.
     */
    final void scheduleDelayedTask() {
        if (handler != null && showKeyboardTask != null) {
            handler.postDelayed(showKeyboardTask, 250);
        }
    }

    @OnClick({R.id.ll_root, R.id.tv_cancel})
    public void closeClick(View view) {
        // Both the root view and the cancel text end up in finish, which plays the close animation
        // first.
        finish();
    }

    /**
     * 搜索框的提示文字
     */
    public abstract String getHint();

    protected void setupSearchView() {
        setupRecyclerView();
        etSearch.setHint(getHint());
        etSearch.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * 数据改变即对应的是否需要load more
     */
    public abstract boolean hasLoadMore();

    /**
     * 创建recyclerView的adapter
     */
    public abstract UltimateViewAdapter createAdapter();

    /**
     * 加载数据
     */
    public abstract void loadData();

    public abstract void onItemClick(RecyclerView parent, View view, int pos);

    /**
     * 初始化recyclerview
     */
    protected void setupRecyclerView() {
        // If createAdapter throws, the exception is printed and rethrown, so setup never goes on
        // without an adapter.
        try {
            adapter = createAdapter();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The footer views and the load-more listener are created only when hasLoadMore returns
        // true. showNoMore and showLoadMore check it again before touching them.
        if (hasLoadMore()) {
            recyclerView.enableLoadmore();
            recyclerView.setOnLoadMoreListener(new SearchLoadMoreListener(this));
            setupLoadMoreView();
        }
        // Item taps go from the inner RecyclerView through ItemTouchListenerAdapter to
        // SearchItemClickListener. SearchTouchListener is added as a second touch listener.
        ItemTouchListenerAdapter itemTouchListenerAdapter = new ItemTouchListenerAdapter(recyclerView.mRecyclerView,
                new SearchItemClickListener(this));
        recyclerView.addOnItemTouchListener(itemTouchListenerAdapter);
        recyclerView.addOnItemTouchListener(new SearchTouchListener(this));

        /** 设置列表为空所显示的空数据显示的View，可根据不同的状况来设置 */
        recyclerView.setEmptyView(R.layout.cmm_search_not_result);
    }

    public void setEmptyTips(int hint, String text) {
        // Does nothing when the list or its tv_empty_tips view is missing, or when hint is 0 or
        // negative.
        View emptyTips = recyclerView == null ? null : recyclerView.findViewById(R.id.tv_empty_tips);
        if (emptyTips != null) {
            TextView tvEmptyTips = (TextView) emptyTips;
            if (hint > 0) {
                // Empty text shows the hint resource unchanged. Otherwise the hint is used as a
                // format string: a hint of "%s not found" with text "tea" becomes "tea not found".
                if (TextUtils.isEmpty(text)) {
                    tvEmptyTips.setText(hint);
                } else {
                    tvEmptyTips.setText(String.format(getString(hint), text));
                }
            }
        }
    }

    private void animateClose() {
        // exiting is set first, so the next finish call goes straight to super.finish.
        exiting = true;
        // llRoot slides from its current offset down to the action bar height while its alpha goes
        // from 1 to 0. ExitAnimatorListener is attached to this animator.
        PropertyValuesHolder ty = PropertyValuesHolder.ofFloat("translationY", llRoot.getTranslationY(), DisplayUtils.getActionBarHeight(BaseSearchActivity.this));
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator rootAnimator = ObjectAnimator.ofPropertyValuesHolder(llRoot, ty, alpha);
        rootAnimator.addListener(new ExitAnimatorListener(this));
        rootAnimator.setDuration(animDuration).start();
        if(activityRef != null && activityRef.get() != null){
            ViewGroup decorView = (ViewGroup) activityRef.get().getWindow().getDecorView();
            View rootView = decorView.getChildAt(0);
            // The caller's root returns from wherever slideInContent left it to 0, which reverses
            // the slide-in.
            ObjectAnimator windowAnimator = ObjectAnimator.ofFloat(rootView, "translationY", rootView.getTranslationY(), 0f);
            windowAnimator.setDuration(animDuration).start();
        }
        UiHelper.hideKeyboard(etSearch);
    }

    @Override
    public void finish() {
        // The first call only starts animateClose. A call made once exiting is true closes the
        // activity with the base_nothing transitions.
        if (!exiting) {
            animateClose();
        } else {
            super.finish();
            overridePendingTransition(R.anim.base_nothing, R.anim.base_nothing);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, not only when it closes.
        UiHelper.hideKeyboard(etSearch);
    }

    public void showEmpty() {
        recyclerView.showEmptyView();
    }

    public void hideEmpty() {
        recyclerView.hideEmptyView();
    }

    /**
     * Called from setupRecyclerView when hasLoadMore is true. If the adapter is null, the footer
     * fields stay null.
     */
    protected void setupLoadMoreView() {
        // custom load more
        View bottomView = View.inflate(this, R.layout.cmm_load_more, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        bottomView.setLayoutParams(params);
        if (adapter != null) {
            adapter.setCustomLoadMoreView(bottomView);
            loadMoreProgress = (ProgressBar) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_progress_bar);
            loadMoreText = (TextView) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_txt);
            // The footer starts with the spinner visible and the message hidden.
            loadMoreText.setVisibility(View.INVISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
    }

    public String getSearchText() {
        if (etSearch != null) {
            // The text is trimmed, so a box holding only spaces yields an empty string. When the
            // field is not bound, "" is returned.
            return etSearch.getText().toString().trim();
        }
        return "";
    }

    public void nextPage() {
        page++;
    }

    //没有更多
    public void showNoMore() {
        if (hasLoadMore()) {
            loadMoreProgress.setVisibility(View.INVISIBLE);
            loadMoreText.setText("没有更多了");
            // The click listener is removed so the "no more" message cannot trigger a retry,
            // unlike the error state.
            loadMoreText.setOnClickListener(null);
            loadMoreText.setVisibility(View.VISIBLE);
        }
    }

    //显示加载中
    public void showLoadMore() {
        if (hasLoadMore()) {
            // Load more is re-enabled before the spinner is shown.
            recyclerView.enableLoadmore();
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoadError() {
        recyclerView.enableLoadmore();
        loadMoreProgress.setVisibility(View.INVISIBLE);
        loadMoreText.setText("加载失败，请点击重试");
        loadMoreText.setVisibility(View.VISIBLE);
        // The error message becomes tappable, and SearchClickListener receives this activity to
        // retry from there.
        loadMoreText.setOnClickListener(new SearchClickListener(this));
    }

    public void updateLoadMoreState(int maxPage) {
        // With maxPage 3, page 1 shows the spinner and page 3 shows "no more". With maxPage 1 on
        // page 1, only showNoMore runs, and a maxPage of 0 also ends in showNoMore.
        if (page == 1 && maxPage > 1) {
            showLoadMore();
        }
        if (page >= maxPage) {
            showNoMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending showKeyboardTask so it does not run after destroy.
        if(handler !=  null){
            handler.removeCallbacks(showKeyboardTask);
        }
    }
}
