/*
 * Shows a fixed list of medals, passed in as a Parcelable list argument, in a three-column grid
 * with no network loading. Refresh and load-more are both off, and loadData is empty. initViews
 * fills medalManager from the arguments. initList sets up the grid, padding and divider, and shows
 * a dedicated empty view when no medals are present. A tap opens the medal detail screen with the
 * whole list and the tapped position.
 */
package com.zalbera.rabbit.person;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.person.achievement.HeaderPage;
import com.zalbera.rabbit.person.achievement.MedalList;
import com.zalbera.rabbit.person.adapter.MedalAdapter;
import com.zalbera.rabbit.person.model.Medal;
import com.zalbera.rabbit.widget.DividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

/**
 * Description : 我的奖牌列表页。
 */
public class MedalFragment extends BaseListFragment {
    private MedalList medalManager;

    /**
     * With null data no arguments are set at all, and initViews then leaves medalManager empty.
     */
    public static MedalFragment newInstance(ArrayList<Medal> datas){
        MedalFragment fragment = new MedalFragment();
        if(datas != null){
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("medal_list",datas);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void initViews() {
        // medalManager is created here, so initList, createAdapter and onItemClick need initViews
        // to have run first.
        medalManager = new MedalList(toString());
        Bundle bundle = getArguments();
        if(bundle != null){
            ArrayList<Medal> data = bundle.getParcelableArrayList("medal_list");
            if(data != null){
                // Loads the whole list at once as page 0.
                medalManager.loadList(data,0);
            }
        }
    }

    @Override
    public void loadData(int page) {

    }

    @Override
    public void initList() {
        super.initList();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.cmm_main_back));
        // Top padding equals the height of a box half the screen wide drawn at
        // HeaderPage.ASPECT_RATIO, which leaves room above the first row.
        int stickyTop = (int) (DisplayUtils.getScreenWidth(getActivity()) / 2 / HeaderPage.ASPECT_RATIO);
        recyclerView.mRecyclerView.setPadding(recyclerView.getPaddingLeft(),stickyTop,recyclerView.getPaddingRight(),recyclerView.getPaddingBottom());
        // With clipping turned off, items can draw into the top padding as the list scrolls.
        recyclerView.mRecyclerView.setClipChildren(false);
        recyclerView.mRecyclerView.setClipToPadding(false);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),0);
        recyclerView.addItemDecoration(decoration);
        // Shows the medal-specific empty layout when the list is null or empty; otherwise it
        // refreshes the adapter.
        if(medalManager.getItems() == null || medalManager.getItems().isEmpty()){
            recyclerView.setEmptyView(R.layout.empty_medal_list);
            recyclerView.showEmptyView();
        }else{
            notifyDataChanged();
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return new MedalAdapter(getActivity(), medalManager.getItems());
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        if(medalManager.getItems() != null){
            // The cast requires the item list to be an ArrayList, as the one loaded from the
            // arguments is.
            MyMedalDetailActivity.start(getActivity(), (ArrayList<Medal>) medalManager.getItems(),position);
        }
    }
}
