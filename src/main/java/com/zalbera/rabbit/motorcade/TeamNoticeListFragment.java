/*
 * Lists a team's notices page by page, with pull-to-refresh and load-more. newInstance puts the
 * team id and the viewer's role into the arguments. loadNotices asks for page `page` of 20, and
 * showNotices replaces the list on page 1 or appends on later pages, then advances `page`.
 * Pull-to-refresh, the footer retry tap, bottom-reached callbacks and the auto refresh all go
 * through helper objects that hold this fragment. An EventBus event with code 301 that carries a
 * notice restarts at page 1. The fragment registers with EventBus in onCreateView and unregisters
 * in onDestroyView, after cancelling its tagged requests.
 */
package com.zalbera.rabbit.motorcade;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.adapter.TeamNoticeAdapter;
import com.zalbera.rabbit.motorcade.model.TeamNoticeListModel;
import com.zalbera.rabbit.motorcade.model.TeamNoticeModel;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.util.List;

public class TeamNoticeListFragment extends BaseFragment {
    /**
     * Inflated from frg_ranking and cast, so that layout's root must be a
     * CustomUltimateRecyclerview.
     */
    CustomUltimateRecyclerview recyclerView;
    private TeamNoticeAdapter adapter;
    private String teamId;
    /**
     * Footer views from the adapter's load-more view: loadMore shows the progress bar and hides
     * this text, and showNotices reverses that.
     */
    TextView loadMoreText;
    ProgressBar loadMoreProgress;
    /**
     * Number of notices asked for per request.
     */
    private int pageSize = 20;
    /**
     * The next page to request, starting at 1. showNotices raises it only after a non-empty page
     * has been added.
     */
    int page = 1;
    /**
     * Set to true when a non-empty page arrives while the network is unavailable.
     */
    boolean loadFailed = false;

    /**
     * onCreate reads team_id; initRecyclerView reads my_role with 1 as its default.
     */
    public static TeamNoticeListFragment newInstance(String teamId, int myRole) {
        TeamNoticeListFragment fragment = new TeamNoticeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("team_id", teamId);
        bundle.putInt("my_role", myRole);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Without arguments teamId stays null and is sent to the server as null.
        if (arg != null) {
            teamId = arg.getString("team_id");
        }
    }

    @Override
    public void onDestroyView() {
        Logger.error("toString() = " + toString() + " @hashCode = " + hashCode());
        // Cancels requests carrying the same toString() tag that loadNotices uses.
        RequestManager.cancelRequestsFor(toString());
        super.onDestroyView();
        // EventBus rejects a subscriber that is already registered, so pairing this with the
        // register call in onCreateView lets the view be created again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (CustomUltimateRecyclerview) inflater.inflate(R.layout.frg_ranking, null);
        initRecyclerView();
        // Registered only once the list exists, so onEventMainThread always has a view to reload
        // into.
        EventBus.getDefault().register(this);
        setTitle2("历史公告");
        return recyclerView;
    }

    final void loadNotices() {
        Logger.error("toString() = " + toString() + " @hashCode = " + hashCode());
        // Sends the current page value. page only moves in showNotices, so two calls before a
        // reply ask for the same page.
        TeamRequests.listNotices(RabbitDb.getAccessToken(), toString(), teamId, pageSize, page,noticeListener);
    }

    /**
     * As a field initializer, this listener exists from construction, before any request.
     */
    private Response.Listener<WebResult<TeamNoticeListModel>> noticeListener = new TeamNoticeListListener(this);

    /*=====================================列表=====================================*/
    protected void initRecyclerView() {
        // Calls getArguments() without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        adapter = new TeamNoticeAdapter(getActivity(),getArguments().getInt("my_role", 1));
        //底部文案点击重新加载
        loadMoreProgress = (ProgressBar) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_progress_bar);
        loadMoreText = (TextView) adapter.getCustomLoadMoreView().findViewById(R.id.bottom_txt);
        // retryListener is also a field initializer, so it is already set when it is attached
        // here.
        loadMoreText.setOnClickListener(retryListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.setHasFixedSize(true);
        recyclerView.enableLoadmore();//开启底部触发加载回调
        // Bottom-reached callbacks go to a helper that holds this fragment.
        recyclerView.setOnLoadMoreListener(new TeamNoticeLoadMoreListener(this));

        //自定义头部
        recyclerView.setCustomSwipeToRefresh();
        // The header links its last-update time to this fragment object.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        header.setLastUpdateTimeRelateObject(this);
        recyclerView.mPtrFrameLayout.setHeaderView(header);
        recyclerView.mPtrFrameLayout.addPtrUIHandler(header);
        // Close timings in milliseconds: 1500 for the header and 1000 for the frame.
        recyclerView.mPtrFrameLayout.setDurationToCloseHeader(1500);
        recyclerView.mPtrFrameLayout.setDurationToClose(1000);
        recyclerView.mPtrFrameLayout.setPtrHandler(new TeamNoticePtrHandler(this));
    }

    final void loadMore() {
        // The footer switches to the spinner before the request goes out; the next showNotices
        // call hides it again.
        if (loadMoreProgress != null) loadMoreProgress.setVisibility(View.VISIBLE);
        if (loadMoreText != null) loadMoreText.setVisibility(View.GONE);
        Logger.error("加载更多");
        loadNotices();
    }

    private View.OnClickListener retryListener = new TeamNoticeClickListener(this);

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Each time the page starts, an empty list triggers an automatic refresh.
        refreshIfEmpty();
    }

    private void refreshIfEmpty() {
        if (adapter.getAdapterItemCount() <= 0) {
            // Posted with a 150 ms delay, so the refresh runs from the frame's message queue
            // rather than inside onPageStart.
            recyclerView.mPtrFrameLayout.postDelayed(new TeamNoticeAutoRefreshRunnable(this), 150);
        }
    }
    /*=====================================列表=====================================*/

    public void showNotices(List<TeamNoticeModel> notices) {
        // Replies that arrive before the view exists are ignored.
        if (recyclerView != null) {
            // Ends the pull-to-refresh animation for every reply, empty or not.
            recyclerView.mPtrFrameLayout.refreshComplete();
            if (loadMoreProgress != null)
                loadMoreProgress.setVisibility(View.GONE);
            // For example, on page 1 with 20 notices and the network up, the list is replaced, the
            // footer text stays hidden, and page becomes 2.
            if (notices != null && notices.size() != 0 ) {
                if (loadMoreText != null) {
                    loadMoreText.setVisibility(View.VISIBLE);
                    // The network state is checked when the reply is delivered. When offline, the
                    // footer shows a retry prompt and loadFailed is set, but the items are still
                    // added.
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        loadMoreText.setText("加载失败，请点击重试");
                        loadFailed = true;
                    } else {
                        loadMoreText.setVisibility(View.GONE);
                        // The text is set while hidden, ready for the next time the footer is
                        // shown.
                        loadMoreText.setText("没有更多数据");
                    }
                }
                if (adapter != null) {
                    // Page 1 replaces the adapter contents; later pages append to them.
                    if (page == 1) {
                        adapter.setNotices(notices);
                    } else {
                        adapter.appendNotices(notices);
                    }
                    page++;
                }
            } else if (page == 1){
                showErrorMessage("车队尚未有公告");
            }
        }
    }

    /**
     * EventBus calls this on the main thread. Code 301 with a TeamNoticeModel payload resets to
     * page 1 and reloads, so the reply replaces the list; any other code is ignored.
     */
    public void onEventMainThread(CodedValue event) {
        if (event.getCode() != 0) {
            switch (event.getCode()) {
                case 301://公告更新
                    if(event.getData() instanceof TeamNoticeModel) {
                        page = 1;
                        loadNotices();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
