/*
 * Builds a tabbed record screen from a FixedIndicatorView over an IndexViewPager, with tab titles
 * from a string array. Position 0 shows CyclingFragment and position 1 shows MapWapperFragment.
 * setupIndicator sets the colors, the scroll bar and the adapter after the views are bound. Child
 * pages reach the pager through getPager. onActivityResult passes results to the TrackManager
 * singleton, restoring or ending the track.
 */
package com.zalbera.rabbit.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.service.TrackManager;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.IndexViewPager;

public class RecordFragment extends BaseFragment {

	@InjectView(R.id.pager)
	IndexViewPager pager;
	@InjectView(R.id.cmm_indicator)
	FixedIndicatorView indicator;

	private String[] tabTitles;

	private CyclingFragment cyclingFragment;
	private MapWapperFragment mapFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent, the root's layout attributes from the XML are not applied.
		View contentView = inflater.inflate(R.layout.frg_record, null);

		ButterKnife.inject(this, contentView);
		setupIndicator();
		return contentView;
	}

	protected void setupIndicator() {

		tabTitles = getResources().getStringArray(R.array.act_record_titles);

		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// A 56dp tab width and a 2dp bar height, rounded to pixels; density 2 gives 112 and 4.
		int mTabItemSize = (int) (56 * dm.density + 0.5);
		int mScrollSize = (int) (2 * dm.density + 0.5);

		int mTextColorGray = getResources().getColor(R.color.cmm_main_text_gray);
		int mTextColorRed = getResources().getColor(R.color.cmm_main_red);

		ColorBar color = new ColorBar(getActivity(), mTextColorRed, mScrollSize, ScrollBar.Gravity.BOTTOM);
        color.setWidth(mTabItemSize);
        indicator.setScrollBar(color);

        // The selected tab's text turns red and the others fade to gray.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(mTextColorRed, mTextColorGray));

		// The child fragment manager nests the pages under this fragment, which is how they reach
		// it through getParentFragment.
		TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
		IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, pager);
		indicatorViewPager.setAdapter(adapter);
		// Opens on the cycling page.
		pager.setCurrentItem(0);
		indicatorViewPager.setOnIndicatorPageChangeListener(new RecordPageChangeListener(this));
	}

	public IndexViewPager getPager() {
		return pager;
	}

	private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{
		public TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// convertView is not reused, so every call builds a new TextView.
			TextView cyclingTab = createTabView(getActivity());
			cyclingTab.setText(tabTitles[position]);
			return cyclingTab;
		}

		private TextView createTabView(Context context) {
			TextView title = new TextView(context);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			title.setTextColor(context.getResources().getColor(R.color.cmm_main_text_gray));
			title.setBackgroundResource(R.color.cmm_main_back);
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			title.setLayoutParams(params);
			return title;
		}

		@Override
		public int getCount() {
			// The tab count follows the string array length, but only positions 0 and 1 have
			// pages; any other position gets null.
			return tabTitles == null ? 0 : tabTitles.length;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Fragment frg;
			switch (position) {
			case 0:
				// Cached in fields so each position returns the same instance for the life of this
				// RecordFragment.
				if (cyclingFragment == null) {
					cyclingFragment = new CyclingFragment();
				}
				frg = cyclingFragment;
				break;
			case 1:
				if (mapFragment == null) {
					mapFragment = new MapWapperFragment();
				}
				frg = mapFragment;
				break;
			default:
				frg = null;
				break;
			}
			return frg;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results act: result 1 restores the track from the data bundle, 2 ends it, and
		// others are ignored. A missing result extra counts as 0.
		if (resultCode == Activity.RESULT_OK) {
			int operation = data.getIntExtra("result", 0);
			switch (operation){
				case 1:
					Bundle bundle = data.getBundleExtra("data");
					TrackManager.getInstance().restoreTrack(bundle);
					break;
				case 2:
					TrackManager.getInstance().endTrack();
					break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, getPager returns null, which the child pages check before using it.
		ButterKnife.reset(this);
	}

}
