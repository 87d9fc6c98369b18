/*
 * Shows a tabbed pager of DynamicFragment pages and keeps the fragment wired to InitDataManager,
 * CompressEventHub and EventBus across its lifecycle. Listeners added when the view is made are
 * removed in onDestroyView, and EventBus registration spans onStart to onStop. A TrackBookStub
 * event switches to the first tab, refreshes it and is then consumed.
 */
package com.zalbera.rabbit.book;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.book.track.TrackBookStub;
import com.zalbera.rabbit.util.UiHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.IndexViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AbstractFragment extends BaseFragment {
	private IndexViewPager viewPager;
	private TextView topAlert;
	private FixedIndicatorView indicator;
	private IndicatorViewPager indicatorPager;
	private TabPagerAdapter pagerAdapter;
	private View indicatorLayout;

	// InitDataListener
	com.zalbera.rabbit.InitDataManager.InitDataListener dataListener = new InitAppCallback(
			this);
	/**
	 * Registered with CompressEventHub under this fragment's toString key in onViewCreated and
	 * removed by listener in onDestroyView.
	 */
	com.zalbera.rabbit.record.CompressEventHub.CompressListener recordListener = new TrackRecordCallback(
			this);

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.act_abstract, container, false);
		initViews(view);

		return view;
	}

	private void initViews(View view) {
		viewPager = (IndexViewPager) view.findViewById(R.id.pager);
		topAlert = (TextView) view.findViewById(R.id.top_alert);
		indicator = (FixedIndicatorView) view.findViewById(R.id.cmm_indicator);
		indicatorLayout = view.findViewById(R.id.rl_indicator);

		// Added on each view creation and removed in onDestroyView, so the pairing stays balanced
		// when the view is rebuilt.
		InitDataManager.getInstance().addListener(dataListener);

		initIndicator();
	}

	private void initIndicator() {
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		// Both branches end with the same single tab, as ensureTabs does not read its argument.
		if (InitDataManager.getInstance().getTeamRank() == null
				|| InitDataManager.getInstance().getTeamRank().length == 0) {
			pagerAdapter.ensureTabs(false);
		} else {
			pagerAdapter.ensureTabs(true);
		}
		indicatorPager = new IndicatorViewPager(indicator, viewPager);
		indicatorPager.setAdapter(pagerAdapter);

		UiHelper.setupTabTextTransition(getActivity(), indicator);

	}

	/**
	 * Does nothing until initIndicator has made pagerAdapter; afterwards it only adds the tab when
	 * the lists are empty.
	 */
	public void refreshTabs() {
		if (pagerAdapter != null) {
			if (InitDataManager.getInstance().getTeamRank() == null
					|| InitDataManager.getInstance().getTeamRank().length == 0) {
				pagerAdapter.ensureTabs(false);
			} else {
				pagerAdapter.ensureTabs(true);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		com.zalbera.rabbit.record.CompressEventHub.addListener(this.toString(),
				recordListener);
	}

	@Override
	public void onDestroyView() {
		com.zalbera.rabbit.record.CompressEventHub
				.removeListener(recordListener);
		super.onDestroyView();
		com.zalbera.rabbit.InitDataManager.getInstance().removeListener(
				dataListener);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sticky registration means a TrackBookStub posted while the fragment was stopped is
		// delivered as soon as it starts again.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	public void onStop() {
		// Unregistering before super.onStop stops events reaching the fragment once it is no
		// longer started.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	public void onEventMainThread(TrackBookStub event) {
		if (indicatorPager != null) {
			indicatorPager.setCurrentItem(0, false);// 切换到动态
			// Fragment 0 is the DynamicFragment made by ensureTabs; it is refreshed and scrolled
			// up whether or not it was already showing.
			pagerAdapter.getFragment(0).refreshAndScrollTop();
		}
		// Removing the sticky event stops the same stub being delivered again on the next onStart.
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Keeps titles and fragments as parallel lists indexed by tab position; getCount counts titles
	 * while getFragmentForPage indexes fragments.
	 */
	private class TabPagerAdapter extends
			IndicatorViewPager.IndicatorFragmentPagerAdapter {

		private List<String> titles = new ArrayList<String>(3);
		private List<DynamicFragment> fragments = new ArrayList<DynamicFragment>(
				3);

		@Override
		public Fragment getFragmentForPage(int position) {
			return getFragment(position);
		}

		public TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		/**
		 * Adds the one title and fragment only when their lists are empty, and notifies the pager
		 * only when a fragment was added, so repeated calls change nothing.
		 */
		public void ensureTabs(boolean teaminTeamRank) {
			if (titles.isEmpty()) {
				titles.add("骑友圈");
			}
			if (fragments.isEmpty()) {
				fragments.add(DynamicFragment.newInstance());
				notifyDataSetChanged();
			}
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// A new TextView is made on each call and convertView is not reused.
			TextView tab = UiHelper.createTabTextView(getActivity());
			tab.setText(titles.get(position));
			return tab;
		}

		@Override
		public int getCount() {
			return titles == null ? 0 : titles.size();
		}

		public DynamicFragment getFragment(int index) {
			return fragments.get(index);
		}

	}
}
