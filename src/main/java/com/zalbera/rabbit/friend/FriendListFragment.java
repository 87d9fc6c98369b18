/*
 * Shows one user's friend relations page by page in a FriendAdapter list with sticky group
 * headers, pull-to-refresh and a tappable load-more footer. requestFriends sends a FollowApi
 * request for the current page, tagged with this fragment's toString() so that onDestroyView can
 * cancel it. onFriendsLoaded resets the adapter on page 1 or appends on later pages, then advances
 * page. The arguments fix which user is shown and the relation type, which controls whether the
 * author is removed from results and which empty view appears.
 */
package com.zalbera.rabbit.friend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.FriendRelation;
import com.zalbera.rabbit.friend.model.FriendRelationList;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.util.List;

public class FriendListFragment extends BaseFragment {
    private String userId;
    private int relationType;
    private int pageSize = 20;
    /**
     * Next page to request; it starts at 1 and onFriendsLoaded increments it after each delivered
     * page, so while it is 1 the next result replaces the list.
     */
    int page = 1;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;
    /**
     * Set when a load finishes while the network is unavailable.
     */
    boolean hasLoadError = false;
    CustomUltimateRecyclerview recyclerView;
    FriendAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Recommended users; AttentionResultListener clears this once the last row has been followed.
     */
    List<Friend> recommendList;
    TextView emptyTipsView;
    Button attentionAllButton;
    View fansEmptyView;
    private View.OnClickListener loadMoreClickListener = new RetryClickListener(this);
    private Response.Listener<WebResult<FriendRelationList>> friendListListener = new FriendRelationResponseListener(this);
    private Response.ErrorListener errorListener = new FriendRelationErrorListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments leave userId null and relationType 0.
        if (bundle != null) {
            this.userId = bundle.getString("key_user_id");
            relationType = bundle.getInt("key_relation_type", 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_friend_list, null);
        recyclerView = (CustomUltimateRecyclerview) root.findViewById(R.id.rv_invite_friend);
        attentionAllButton = (Button) root.findViewById(R.id.btn_attention_all);
        emptyTipsView = (TextView) root.findViewById(R.id.tv_tips);
        fansEmptyView = root.findViewById(R.id.layout_fans_empty);
        attentionAllButton.setOnClickListener(new RecommendFollowAllListener(this));
        recyclerView.addOnScrollListener(new FriendListScrollListener(this));
        // setupRecycler must run before autoLoadIfEmpty, which reads the adapter it creates.
        setupRecycler();
        autoLoadIfEmpty();
        return root;
    }


    final void requestFriends() {
        UserInfo userInfo = RabbitDb.getCurrentUser();
        if (userInfo != null) {
            // Any non-zero relation type asks the server to remove the author from the results;
            // without a signed-in user no request is sent and the list stays as it is.
            boolean removeAuthor = relationType != 0;
            FollowApi.getFriendRelations(userInfo.getAccessToken(), toString(), userId, pageSize, page, removeAuthor, friendListListener, errorListener);
        }
    }

    protected void setupRecycler() {
        adapter = new FriendAdapter(this);
        // Both views live in the adapter's custom load-more footer, so they can only be found
        // after the adapter is built; tapping the text retries through loadMoreClickListener.
        loadMoreProgress = (ProgressBar) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_progress_bar);
        loadMoreText = (TextView) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_txt);
        loadMoreText.setOnClickListener(loadMoreClickListener);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The decoration groups rows by FriendAdapter.generateHeaderId and draws a header where
        // the id changes.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.setHasFixedSize(true);
        recyclerView.enableLoadmore();
        recyclerView.setOnLoadMoreListener(new FriendLoadMoreListener(this));

        recyclerView.setCustomSwipeToRefresh();
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        // Ties the header's last-update time display to this fragment.
        header.setLastUpdateTimeRelateObject(this);
        recyclerView.mPtrFrameLayout.setHeaderView(header);
        recyclerView.mPtrFrameLayout.addPtrUIHandler(header);
        // Closing durations in milliseconds: 1500 for the header and 1000 for the refresh frame.
        recyclerView.mPtrFrameLayout.setDurationToCloseHeader(1500);
        recyclerView.mPtrFrameLayout.setDurationToClose(1000);
        recyclerView.mPtrFrameLayout.setPtrHandler(new FriendRefreshHandler(this));
    }

    final void loadMore() {
        // Shows the spinner in place of the footer text before asking for the current page;
        // onFriendsLoaded hides the spinner again.
        if (loadMoreProgress != null) {
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
        if (loadMoreText != null) {
            loadMoreText.setVisibility(View.GONE);
        }
        Logger.info("加载更多");
        requestFriends();

    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    private void autoLoadIfEmpty() {
        // From onCreateView this follows a freshly created, empty adapter, so the count is 0 and
        // the AutoRefreshTask is always posted, to run 150 ms later on the refresh frame.
        if (adapter.getAdapterItemCount() > 0) {
            return;
        }
        recyclerView.mPtrFrameLayout.postDelayed(new AutoRefreshTask(this), 150);
    }


    public void onFriendsLoaded(List<FriendRelation> otherList, List<FriendRelation> commonList, List<Friend> recommendList, int relationType) {
        if (recyclerView != null) {
            // Stops the pull-to-refresh animation and hides the spinner. Without network the
            // footer text stays visible as a retry prompt and hasLoadError is set; otherwise the
            // text is hidden.
            recyclerView.mPtrFrameLayout.refreshComplete();
            if (loadMoreProgress != null) {
                loadMoreProgress.setVisibility(View.GONE);
            }
            if (loadMoreText != null) {
                loadMoreText.setVisibility(View.VISIBLE);
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    loadMoreText.setText("加载失败，请点击重试");
                    hasLoadError = true;
                } else {
                    loadMoreText.setVisibility(View.GONE);
                    loadMoreText.setText("没有更多数据");
                }
            }
        }

        if (adapter != null) {
            // On page 1 the relationType parameter, not the field, decides whether an empty view
            // is shown, and the field then picks which one. A first page replaces the list, later
            // pages go through appendData, and page advances only when the adapter exists.
            if (page == 1) {
                if (relationType == 0) {
                    if (this.relationType == 0) {
                        emptyTipsView.setVisibility(View.VISIBLE);
                    } else {
                        fansEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                adapter.setData(otherList, commonList, recommendList, relationType);
            } else {
                adapter.appendData(otherList, recommendList);
            }
            page++;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment's toString(), the tag that
        // requestFriends passes to FollowApi.
        RequestManager.cancelRequestsFor(this.toString());
        super.onDestroyView();
    }

    class AttentionResultListener implements com.android.volley.Response.Listener {
        private FriendRelation relation;
        private int position;

        public AttentionResultListener(FriendRelation relation, int position) {
            this.relation = relation;
            this.position = position;
        }

        @Override
        public void onResponse(Object response) {
            handleAttentionResult((WebResult<FocuResult>) response);
        }

        public void handleAttentionResult(WebResult<FocuResult> result) {
            // On a result with data the relation is marked as followed and the list redrawn. If
            // position is the last index of items, for example 9 in a 10-row list, recommendList
            // is dropped and the follow-all button hidden.
            if (result.getData() != null) {
                relation.setIsRecommendAttention(true);
                adapter.notifyDataSetChanged();
                if (adapter != null && adapter.getItems() != null && position == adapter.getItems().size() - 1) {
                    recommendList = null;
                    attentionAllButton.setVisibility(View.GONE);
                }
            }
        }
    }

}
