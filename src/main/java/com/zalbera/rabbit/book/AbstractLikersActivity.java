/*
 * Shows a paged list of the users who liked a track. newInstance starts it with the track id;
 * onCreate injects views, reads that id, sets up the list and loads page 1. The first successful
 * response builds the adapter and a footer holding a spinner and a retry text; later pages are
 * appended. Scrolling to the end loads the next page, or the same page again when the retry text
 * is showing. All requests carry the activity's string as a tag, which onDestroy uses to cancel
 * them.
 */
package com.zalbera.rabbit.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.view.LoadingToolbar;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.book.adapter.AbstractLikerAdapter;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.LikerItemResult;
import com.zalbera.rabbit.net.webEntity.LikerListDateResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.widget.RtViewUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.animators.FadeInAnimator;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class AbstractLikersActivity extends BaseActivity {

    @InjectView(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @InjectView(R.id.loading_toolbar)
    LoadingToolbar loadingToolbar;

    private ProgressBar progressBar;
    private TextView tv_bottom;
    private String trackId;
    private int currentPage;
    private AbstractLikerAdapter adapter;

    /**
     * Starts the activity rather than returning one; the track id travels as the "trackId" extra.
     */
    public static void newInstance(Context context, String trackId) {
        Intent intent = new Intent(context, AbstractLikersActivity.class);
        intent.putExtra("trackId", trackId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_abstract_likers);
        ButterKnife.inject(this);
        initData();
        initUI();
    }

    private void initData() {
        trackId = getIntent().getStringExtra("trackId");
        // Pages are counted from 1, and page 1 alone shows the toolbar spinner.
        currentPage = 1;
    }

    private void initUI()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new FadeInAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Load more triggers once the list is scrolled to its end, and stays on until the last
        // page is reached.
        recyclerView.enableLoadmore();
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The page number advances before the request. A failure leaves it there, so a
                // retry, by tapping the footer or by scrolling again, reloads that same page.
                if (tv_bottom != null && tv_bottom.getVisibility() == View.VISIBLE) {
                    tv_bottom.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    currentPage++;
                }
                getLikerList(currentPage);
            }
        });
        getLikerList(currentPage);
    }

    /**
     * The activity's string form is used as the request tag, matching the cancel call in
     * onDestroy.
     */
    private void getLikerList(int page) {
        if (page == 1)
        {
            loadingToolbar.showProgressBar();
        }
        TrackApi.getPraiseList(ModelUtils.getCurrentUser().getAccessToken(), this
                .toString(), trackId, page, new Response.Listener<WebResult<LikerListDateResult>>() {
            @Override
            public void onResponse(WebResult<LikerListDateResult> result) {
                // A status of 0 counts as success; any other status leads to showLoadFailure
                // below.
                if (result.getStatus() == 0)
                {
                    // The first successful response creates the adapter and footer; every later
                    // one appends to the existing adapter.
                    if (adapter == null) {
                        initAdapter(result);
                    } else {
                        adapter.appendLikers(result.getData().getList());
                    }

                    // Once the last page is reached, both footer views are hidden so no loading
                    // indicator remains, and load-more is turned off.
                    if (result.getData().getPages() <= currentPage) {
                        progressBar.setVisibility(View.INVISIBLE);
                        tv_bottom.setVisibility(View.INVISIBLE);
                        recyclerView.disableLoadmore();
                    }
                }

                Logger.debug(result.toString());
                // The toolbar spinner is hidden after every response, whether it succeeded or not.
                loadingToolbar.hideProgressBar();
                if (result.getStatus() != 0) {
                    showLoadFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.debug(volleyError.toString());
                // Failures beyond page 1 show the footer's retry text. A failure on page 1 shows
                // the toolbar's retry, which reloads the same page.
                if (currentPage >= 2) {
                    progressBar.setVisibility(View.INVISIBLE);
                    tv_bottom.setVisibility(View.VISIBLE);
                }
                else{
                    loadingToolbar.showLoadingFail(new LoadingToolbar.TryAgainListener() {
                        @Override
                        public void onTryAgainClick() {
                            getLikerList(currentPage);
                        }
                    });
                }
                RtViewUtils.showToast("加载点赞列表失败");
            }
        });
    }

    /**
     * Handles a response that arrived but carried a failure status. It matches the network-error
     * path: a footer retry for later pages, a toolbar retry for page 1, and a toast in both cases.
     */
    private void showLoadFailure() {
        if (currentPage >= 2) {
            progressBar.setVisibility(View.INVISIBLE);
            tv_bottom.setVisibility(View.VISIBLE);
        } else {
            loadingToolbar.showLoadingFail(new LoadingToolbar.TryAgainListener() {
                @Override
                public void onTryAgainClick() {
                    getLikerList(currentPage);
                }
            });
        }
        RtViewUtils.showToast("加载点赞列表失败");
    }

    private void initAdapter(WebResult<LikerListDateResult> result) {
        // When the response has no data, nothing is built and adapter stays null, so the next
        // successful response tries again.
        if (result != null && result.getData() != null) {
            List<LikerItemResult> myFollowResultList = result.getData().getMyfollow();
            List<LikerItemResult> likerItemResultList = result.getData().getList();
            adapter = new AbstractLikerAdapter(this);
            adapter.prependFollowingLikers(myFollowResultList);
            adapter.appendLikers(likerItemResultList);
            adapter.setTotalCount(result.getData().getPraiseNum());
            // The decoration draws headers from the adapter's header ids and must be added to the
            // same adapter that the view shows.
            StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(headersDecor);
            recyclerView.setAdapter(adapter);

            // The footer is created only here, so progressBar and tv_bottom stay null until the
            // first successful load.
            View loadMoreView = View.inflate(this, R.layout.cmm_load_more, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            loadMoreView.setLayoutParams(params);
            adapter.setCustomLoadMoreView(loadMoreView);
            progressBar = (ProgressBar) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_progress_bar);
            tv_bottom = (TextView) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_txt);
            // Tapping the retry text swaps it for the spinner and reloads currentPage, which a
            // failed load left unchanged.
            tv_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_bottom.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    getLikerList(currentPage);
                }
            });
            // The footer starts showing the spinner with the text hidden, so the next load-more
            // call is read as a request for a new page.
            tv_bottom.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled first, so no callback touches views after
        // ButterKnife.reset clears them.
        RabbitRequestManager.cancel(this.toString());
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
