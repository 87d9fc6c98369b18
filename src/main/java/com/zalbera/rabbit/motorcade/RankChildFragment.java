/*
 * A refreshable, pageable list page with no data logic of its own. Each page load and item click
 * is handed to the LoadListener given in newInstance, together with the type, and the list shows
 * the adapter passed in there. Opening the page starts an automatic refresh.
 */
package com.zalbera.rabbit.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbera.rabbit.base.BaseListFragment;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

public class RankChildFragment extends BaseListFragment {

	private int type;
	private LoadListener loadListener;
	public UltimateViewAdapter adapter;
	
	public static RankChildFragment newInstance(int type, LoadListener listener,UltimateViewAdapter adapter) {
		RankChildFragment fragment = new RankChildFragment();
		fragment.type = type;
		fragment.loadListener = listener;
		fragment.adapter = adapter;
		return fragment;
	}


	@Override
	public void initViews() {

	}

	@Override
	public void loadData(int page) {
		// Passing this fragment and its type with the page number lets the listener tell which
		// child asked.
		loadListener.onLoad(this,type, page);
	}

	public interface LoadListener {
		public void onLoad(RankChildFragment child, int type, int page);
		public void onItemClick(RankChildFragment child,RecyclerView parent,View clickedView,int position);
	}

	@Override
	public boolean isRefreshEnabled() {
		return true;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	public UltimateViewAdapter createAdapter() {
		return adapter;
	}
	
	@Override
	public void onItemClick(RecyclerView parent, View clickedView, int position){
		// Clicks are ignored when no listener was given.
		if(loadListener != null)
			loadListener.onItemClick(this, parent, clickedView, position);
	}
	
	@Override
	public void onPageStart() {
		super.onPageStart();
		autoRefresh();
	}
	
}
