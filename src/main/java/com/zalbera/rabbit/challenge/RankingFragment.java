/*
 * Shows the challenge ranking as a pull-to-refresh list backed by RankingAdapter. onCreateView
 * inflates the list and calls initRecyclerView, which wires up the layout, the adapter, the
 * refresh header, the refresh handler and the item-click listener. Pulling down calls
 * notifyLoaNetData, which asks the parent ChallengeFragment to reload. New rows arrive through
 * notifydatasetChanged, which also ends the refresh. onDestroyView detaches the handler and the
 * listener again.
 */
package com.zalbera.rabbit.challenge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.entity.RankingInfo;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.lib.util.Logger;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class RankingFragment  extends BaseFragment {

   private CustomUltimateRecyclerview recyclerView;
    private PtrClassicDefaultHeader ptrClassicDefaultHeader;
    private RankingAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private ItemTouchListenerAdapter mItemTouchListenerAdapter;
    private boolean isPrepare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
} @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is itself the CustomUltimateRecyclerview, and it is returned as the
        // fragment's view.
        recyclerView = (CustomUltimateRecyclerview) inflater.inflate(R.layout.frg_ranking, null);
        initRecyclerView();

        return recyclerView;
}

    /**
     * Needs recyclerView to be inflated first, because it dereferences it and its mPtrFrameLayout.
     */
    protected void initRecyclerView() {
        if (getActivity() != null) {
            // Records the analytics event only while the fragment is attached to an activity.
            MobclickAgent.onEvent(getActivity(), "lunch_rank");
        }
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new RankingAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setCustomSwipeToRefresh();
        ptrClassicDefaultHeader = new PtrClassicDefaultHeader(getActivity());

        // Ties the header's last-update time to this fragment.
        ptrClassicDefaultHeader.setLastUpdateTimeRelateObject(this);
        recyclerView.mPtrFrameLayout.setHeaderView(ptrClassicDefaultHeader);
        recyclerView.mPtrFrameLayout.addPtrUIHandler(ptrClassicDefaultHeader);
        // The header takes 1500 ms to close after a refresh completes.
        recyclerView.mPtrFrameLayout.setDurationToCloseHeader(1500);
        recyclerView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content cannot scroll up any further, so a
                // pull in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                notifyLoaNetData();
            }
        });
        mItemTouchListenerAdapter = new ItemTouchListenerAdapter(recyclerView.mRecyclerView, new ItemTouchListenerAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View clickedView, int position) {
                // getItem returns null before any data is loaded, so a click then does nothing.
                RankingInfo info=adapter.getItem(position);
                if(info !=null){
                    MobclickAgent.onEvent(getActivity(), "lunch_other_person");
                    // Opens the clicked user's PersonFragment, keyed by that user's id.
                    SupportFragmentActivity.start(getActivity(), PersonFragment.newInstance(info.getUserId()));
                }
            }

            @Override
            public void onItemLongClick(RecyclerView parent, View clickedView, int position) {

            }
        });
        recyclerView.addOnItemTouchListener(mItemTouchListenerAdapter);
    }


    public void notifyLoaNetData(){
        // Logs who called it and then asks the parent to reload, so this fragment must sit inside
        // a ChallengeFragment, or the cast fails.
        Logger.error("RankingFragment -> notifyLoaNetData \n" + Logger.getCallerStackTrace());
         ((ChallengeFragment)getParentFragment()).reloadData();

    }
    public void notifydatasetChanged(List<RankingInfo> infos){
        // A null or empty list keeps the rows already shown, so a reload that returns nothing
        // leaves the old ranking in place.
        if(infos !=null && infos.size()>0 &&adapter !=null){
            adapter.setInfos(infos);
            adapter.notifyDataSetChanged();
        }
        if(recyclerView !=null){
            // Ends the refresh in every case, so the pull header closes even when no new data
            // arrived.
            recyclerView.mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the refresh handler and the item-touch listener, both of which refer back to
        // this fragment, when its view is torn down.
        recyclerView.mPtrFrameLayout.setPtrHandler(null);
        recyclerView.removeOnItemTouchListener(mItemTouchListenerAdapter);
    }
}
