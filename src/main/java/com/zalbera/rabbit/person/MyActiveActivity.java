/*
 * Shows one list that combines two requests made on every refresh. Motorcycle activities are
 * loaded through activeManager with this activity as the listener, and challenges are loaded
 * through challengeManager with a RaceListListener. Each finished load passes through
 * countFinishedLoad, which increments loadCount. Once two loads have finished, checkLoadComplete
 * ends the refresh and either inserts a text empty view into the base layout or removes the
 * previous one. The adapter's onLoadMore callback and errors also change loadCount, so the count
 * depends on every callback that arrives, not only on the two responses.
 */
package com.zalbera.rabbit.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListActivity;
import com.zalbera.rabbit.challenge.ChallengeDetialActivity;
import com.zalbera.rabbit.challenge.request.ChallengeListRequest;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.RaceListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.challenge.Challenge;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActive;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActiveList;
import com.zalbera.rabbit.person.adapter.MyActiveAdapter;
import com.zalbera.rabbit.person.model.More;
import com.zalbera.rabbit.person.motoactive.MotoActiveDetailActivity;
import com.zalbera.rabbit.person.motoactive.loader.MotoActiveListLoader;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * description : 我的活动页面。
 * 该页包含两种Item：挑战赛和摩托党活动。
 * */
public class MyActiveActivity extends BaseListActivity implements Response.ErrorListener, Response.Listener,
        MyActiveAdapter.ItemClickListener, More.LoadMoreListener {
    /**
     * Inserted at index 2 of the LinearLayout from initBaseDialogWindow and kept here so the next
     * check can remove it.
     */
    View emptyView;
    private MotoActiveListLoader activeManager;
    private ChallengeListRequest challengeManager;
    /**
     * Number of loads finished in the current round; it is reset to 0 once it reaches 2.
     */
    private int loadCount;

    @Override
    public void onResponse(Object response) {
        handleMotoActiveResult((WebResult<MotoActiveList>) response);
    }

    @Override
    public void initContent() {
        activeManager = new MotoActiveListLoader(toString());
        challengeManager = new ChallengeListRequest(this.toString());
        loadCount = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefresh();
        postLoadMore();
    }



    @Override
    public void loadData(int page) {
        // The page argument is ignored, so each call reloads both sources from the start.
        activeManager.setPaging(0, 1);
        activeManager.loadList(2, this, this);
        challengeManager.requestRaces(1, Integer.MAX_VALUE, new RaceListListener(), this);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        MyActiveAdapter myActiveAdapter = new MyActiveAdapter(this);
        myActiveAdapter.setLoadMoreListener(this);
        myActiveAdapter.setItemClickListener(this);

        // The sticky headers come from the same adapter instance that is returned and used for the
        // list.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(myActiveAdapter);
        recyclerView.addItemDecoration(headersDecor);
        return myActiveAdapter;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }

    @Override
    public void onChallengeClicked(Challenge challenge) {
        Bundle bundle = new Bundle();
        bundle.putString("race_id",challenge.getRaceId());
        openActivity(ChallengeDetialActivity.class, bundle);
    }

    @Override
    public void onMotoActiveClicked(MotoActive motoActive) {
        MotoActiveDetailActivity.start(this,motoActive.activityId);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // adapter is used without a null check here. An error counts as a finished load, and the
        // refresh is ended directly below.
        loadCount++;
        // This path never calls checkLoadComplete. For example, a success followed by an error
        // takes the count to 1, then 2, then back to 0, and the refresh is ended by
        // refreshComplete rather than finishRefresh.
        if (loadCount >= 2) {
            loadCount = 0;
        }
        if(adapter.getAdapterItemCount() == 0){
            showLoadFailedView();
        }
        showToast(NetErrorMessages.getErrorMessage(error, this));
        if (recyclerView != null) {
            recyclerView.mPtrFrameLayout.refreshComplete();
        }
    }

    public void handleMotoActiveResult(WebResult<MotoActiveList> response){
        if(!response.isEmpty() && response.getData().list != null){
            // Stores the items along with the reported page count, then hands the loader's full
            // list to the adapter.
            activeManager.loadArray(response.getData().list,response.getData().pages);
            ((MyActiveAdapter)adapter).setMotoActives(activeManager.getItems());
        }
        countFinishedLoad();
    }

    private void countFinishedLoad() {
        notifyDataChanged();
        loadCount ++;
        checkLoadComplete();
    }

    /**
     * Runs only after two finished loads. It resets the count so the next refresh starts a new
     * round.
     */
    private void checkLoadComplete() {
        if(loadCount >= 2){
            finishRefresh();
            if(adapter == null || adapter.getItemCount() == 0){ //当两个请求都没有数据时，显示空页面
                showEmptyState();
            }else if(emptyView != null && initBaseDialogWindow() != null){
                ((LinearLayout)initBaseDialogWindow()).removeView(emptyView);
            }
            loadCount = 0;
        }
    }

    /**
     * Replaces any earlier empty view with a new one showing my_active_empty. It also takes
     * recyclerView out of the same layout, so only the empty view remains.
     */
    private void showEmptyState() {
        if(initBaseDialogWindow() != null){
            if(emptyView != null){
                ((LinearLayout)initBaseDialogWindow()).removeView(emptyView);
            }
            emptyView = View.inflate(this, R.layout.cmm_empty,null);
            ((TextView) emptyView.findViewById(R.id.no_content)).setText(R.string.my_active_empty);
            ((LinearLayout)initBaseDialogWindow()).addView(emptyView,2);
            if(recyclerView != null){
                ((LinearLayout)initBaseDialogWindow()).removeView(recyclerView);
            }
        }
    }

    @Override
    public void onLoadMore(boolean startLoad) {
        // startLoad turns challengeManager's pending marker on or off before the challenges are
        // pushed to the adapter again.
        if(startLoad) {
            challengeManager.showPending();
        } else {
            challengeManager.hidePending();
        }
        ((MyActiveAdapter)adapter).setChallenges(challengeManager.getItems());
        // Counting here means a load-more callback also moves a refresh round toward completion.
        countFinishedLoad();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        autoRefresh();
    }

    private class RaceListListener implements Response.Listener {
        @Override
        public void onResponse(Object response) {
            handleChallengeResult((WebResult<RaceListResult>) response);
        }

        public void handleChallengeResult(WebResult<RaceListResult> response) {
            if(!response.isEmpty() && response.getData().getList()!= null){
                challengeManager.setChallenges(response.getData().getList());
                ((MyActiveAdapter)adapter).setChallenges(challengeManager.getItems());
                // The adapter collapses the list only when the response reports more than 2
                // challenges. For example, 3 collapse and 2 do not.
                if(response.getData().getCount() > 2){
                    ((MyActiveAdapter) adapter).collapseMore();
                }
                setMaxPage(response.getData().getPages());
            }
            // Counted whether or not data arrived, so an empty challenge answer still lets the
            // round finish.
            countFinishedLoad();
            nextPage();
        }
    }
}
