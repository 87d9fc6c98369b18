/*
 * Search screen that looks up friends by the text typed in etSearch and lists them with follow
 * buttons. Each text change posts a first-page request, and scrolling to the end posts a next-page
 * request; both are posted Runnables that call searchHelper.fetchRecommended. Their results come
 * back to SearchResultListener. pendingRequest records the request in flight: startRequest posts
 * only while it is null, and the result handlers compare it against firstPageRunnable and
 * nextPageRunnable to decide between replacing and appending. pageIndex holds the last page
 * loaded.
 */
package com.zalbera.rabbit.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.discover.adapter.FocusFriendAdapter;
import com.zalbera.rabbit.discover.data.FriendFollowManager;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.widget.recyclerview.LoadMoreHelper;

public class SearchFriendFragment extends Fragment {
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;//取消按钮
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.iv_cancel)
    ImageView ivCancel;//清空按钮
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    FocusFriendAdapter adapter;
    /**
     * Index of the last page shown. The first page is 0, and a next-page request asks for
     * pageIndex + 1.
     */
    int pageIndex = 0;

    FriendFollowManager searchHelper;
    /**
     * The Runnable last posted by startRequest, or null when none is pending. Its identity tells
     * SearchResultListener which kind of request a response belongs to.
     */
    Runnable pendingRequest;
    private LoadMoreHelper pagingHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_search, container, false);
        ButterKnife.inject(this, view);
        // 初始化View
        initViews();
        // The helper is built with this fragment's toString() and holds the accumulated result
        // list that the adapter shows.
        searchHelper = new FriendFollowManager(this.toString());
        return view;
    }

    private void initViews() {
        etSearch.setHint("输入用户名/ID");// 搜索的提示类型
        etSearch.addTextChangedListener(searchTextWatcher);// 设置edittext的监听
        pagingHelper = new LoadMoreHelper(recyclerView);
        pagingHelper.enableLoadMore(10);
        pagingHelper.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        adapter = new FocusFriendAdapter(getActivity(), adapterCallback);
        pagingHelper.setAdapter(adapter);
    }

    /**
     * Posts the runnable onto the RecyclerView's queue and records it, but only when nothing is
     * pending. A load-more while a search is pending is therefore dropped.
     */
    final void startRequest(Runnable runnable) {
        if (pendingRequest == null) {
            recyclerView.post(runnable);
            pendingRequest = runnable;
        }
    }

    /**
     * Shows a retry message on the load-more view only when the empty page came from a next-page
     * request. In every case it then frees the slot for the next request.
     */
    final void onNoMoreData() {
        if (pendingRequest == nextPageRunnable) {
            adapter.getLoadMoreView().showErrorMessage("没有更多数据，请点击重试");
        }
        pendingRequest = null;
    }

    final void clearPendingRequest() {
        pendingRequest = null;
    }

    /**
     * For a failed next-page load, pendingRequest stays set, so no further load starts until
     * clearPendingRequest runs, as a text change does. Any other failure clears it.
     */
    final void onLoadFailed() {
        if (pendingRequest == nextPageRunnable) {
            adapter.getLoadMoreView().showErrorMessage("加载失败，请点击重试");
        } else {
            pendingRequest = null;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.iv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                backToPrevious();
                break;
            case R.id.iv_cancel:
                clearSearchText();
                break;
        }
    }

    /**
     * The host activity must be a FindFriendActivity, or the cast throws.
     */
    private void backToPrevious() {
        ((FindFriendActivity) getActivity()).loadFragment();
    }

    //清空edt搜索框
    private void clearSearchText() {
        if (etSearch.getText() != null)
            etSearch.getText().clear();
    }

    /**
     * These listeners and runnables are created as field initializers, so they exist before
     * onCreateView and initViews use them.
     */
    private FocusFriendAdapter.FocusClickListener adapterCallback = new FocusItemClickListener(this);

    FriendFollowManager.FollowListener focusCallback = new FriendFocusCallback(this);

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            String query = editable.toString().trim();
            if (!TextUtils.isEmpty(query)) {
                // Clearing first lets a fresh first-page search replace whatever request is
                // pending, so each non-blank edit posts a new search. Blank text keeps the current
                // results.
                clearPendingRequest();

                startRequest(firstPageRunnable);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    };

    Runnable firstPageRunnable = new SearchFirstPageRunnable(this);

    Runnable nextPageRunnable = new SearchNextPageRunnable(this);

    Response.Listener<WebResult<RecmmFriend>> searchResultListener = new SearchResultListener(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields, so none of them may be used after this point.
        ButterKnife.reset(this);
    }
}
