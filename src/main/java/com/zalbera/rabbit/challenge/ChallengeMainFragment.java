/*
 * Hosts the race screens as tabs. It inflates a layout with a fixed indicator and a view pager,
 * and injects both with ButterKnife. It then links the two through an IndicatorViewPager and fills
 * the pager from a ChallengePagerAdapter built on the child fragment manager.
 */
package com.zalbera.rabbit.challenge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.challenge.adapter.ChallengePagerAdapter;
import com.zalbera.rabbit.util.UiHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.IndexViewPager;

/**
 * 赛事主fragment
 */

public class ChallengeMainFragment extends BaseFragment {
	@InjectView(R.id.cmm_indicator)
	FixedIndicatorView cmmIndicator;
	@InjectView(R.id.vp_content)
	IndexViewPager vpContent;

	IndicatorViewPager indicatorViewPager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.frg_challenge_main, null);
		// Injection must come first, because the lines below dereference cmmIndicator and
		// vpContent.
		ButterKnife.inject(this, view);
		cmmIndicator.setSplitMethod(1);
		indicatorViewPager = new IndicatorViewPager(cmmIndicator, vpContent);
		// Keeps up to two pages on each side of the current one alive.
		indicatorViewPager.setPageOffscreenLimit(2);
		// The child fragment manager is used because the pager pages live inside this fragment.
		ChallengePagerAdapter adapter = new ChallengePagerAdapter(getActivity(), getChildFragmentManager());
		indicatorViewPager.setAdapter(adapter);
		UiHelper.setupTabTextTransition(getActivity(), cmmIndicator);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the injected view references once the view is destroyed, pairing with the inject
		// call in onCreateView.
		ButterKnife.reset(this);
	}
}
