/*
 * Supplies a two-page tab pager in which page 0 holds a ChallengeFragment and page 1 an
 * OfficialRaceFragment. Each fragment is created on first request and then cached by position.
 * getViewForTab asks that same cached fragment for its title, so building a tab also creates the
 * fragment behind it.
 */
package com.zalbera.rabbit.challenge.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.challenge.ChallengeFragment;
import com.zalbera.rabbit.challenge.OfficialRaceFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class ChallengePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private Context context;
	/**
	 * Keyed by page position and filled lazily by getFragmentForPage, so repeated calls for a page
	 * return the same instance.
	 */
	private SparseArray<Fragment> fragments=new SparseArray<>();

	public ChallengePagerAdapter(Context context, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.context=context;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		TextView textView=UiHelper.createTabTextView(context);
		String title=((BaseFragment) getFragmentForPage(position)).getPageTitle(context);
		// An empty or null title leaves the tab's text unset instead of showing blank text.
		if (!TextUtils.isEmpty(title)) {
			textView.setText(title);
		}
		return textView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		if (fragments.get(position) == null){
			// Any position other than 0 gets the official race page; getCount of 2 keeps positions
			// at 0 and 1.
			BaseListFragment fragment=position==0?ChallengeFragment.newInstance():OfficialRaceFragment.newInstance();
			fragments.put(position, fragment);
		}
		return fragments.get(position);
	}

}
