/*
 * Supplies a two-page tab adapter for the IndicatorViewPager. Page 0 is an AllMemberRankFragment
 * and every other position is an AllMotoTeamRankFragment. getFragmentForPage resolves each page
 * lazily: it first looks for an instance of the right class among the fragments already added to
 * the FragmentManager, creates a new one only when none is found, and caches the result in a
 * SparseArray keyed by position. Tab titles are read from that same cached fragment.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.motorcade.AllMemberRankFragment;
import com.zalbera.rabbit.motorcade.AllMotoTeamRankFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

	public class RankPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		private SparseArray<Fragment> fragments = new SparseArray<Fragment>();
		private Context context;
		private FragmentManager fragmentManager;

		public RankPagerAdapter(Context context, FragmentManager fragmentManager) {
			super(fragmentManager);
			this.context = context;			
			this.fragmentManager = fragmentManager;
		}

		@Override
		public int getCount() {
			// The count is fixed at 2, which matches getFragmentForPage treating position 0 as the
			// member page and any other position as the team page.
			return 2;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {			
			TextView textView = UiHelper.createTabTextView(context);
			// Asking for the title goes through getFragmentForPage, so building a tab can create
			// and cache the page fragment. The cast requires that fragment to be a BaseFragment.
			String title = ((BaseFragment) getFragmentForPage(position)).getPageTitle(context);					
			// An empty title leaves the text view as createTabTextView built it.
			if(!TextUtils.isEmpty(title)) textView.setText(title);
			return textView;
		}

		/**
		 * Reuses a fragment already held by the fragment manager before creating a new one.
		 */
		@Override
		public Fragment getFragmentForPage(int position) {		
			Fragment page = null;
			// getFragments may return null, so both lookups check for it before iterating.
			List<Fragment> addedFragments = fragmentManager.getFragments();
			if (fragments.get(position) == null) {				
				if (position == 0) {
					if(addedFragments != null){
						// Reusing a fragment the manager already holds, such as one it restored,
						// avoids adding a second instance of the same page.
						for(Fragment frag :addedFragments){
							if(frag instanceof AllMemberRankFragment){
								page = frag;
								break;
							}
						}
					}						
					if(page==null){
						Bundle bundle = new Bundle();
						bundle.putBoolean("has_header", true);
						bundle.putInt("where", 1);
						page = AllMemberRankFragment.newInstance(bundle);
					}	
				} else {
					if(addedFragments != null){
						for(Fragment frag :addedFragments){
							if(frag instanceof AllMotoTeamRankFragment){
								page = frag;
								break;
							}
						}
					}						
					if(page==null){
						page = AllMotoTeamRankFragment.newInstance(true, true);
					}	
				}
				fragments.put(position, page);
			}
			return fragments.get(position);
		}
	}
