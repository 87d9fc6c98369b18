/*
 * Serves as the map page of the record pager by placing a RecordMapFragment into the activity's
 * map_page container. setupMap runs on each view creation, adds the map at most once per instance,
 * and turns off pager swiping. onPageStart and onPageEnd call slideDataPanel on the map with false
 * and true as this page is shown and left.
 */
package com.zalbera.rabbit.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.shizhefei.view.viewpager.IndexViewPager;

public class MapWapperFragment extends BaseFragment {

	@InjectView(R.id.iv_left)
	ImageView iv_left;

	private IndexViewPager viewPager;

	// 显示地图
	private RecordMapFragment mapFragment;
	/**
	 * Found on the activity, not in this fragment's own layout.
	 */
	ViewGroup pageContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.frg_nullrecord, container,
				false);
		ButterKnife.inject(this, contentView);
		setupMap(contentView);
		return contentView;
	}

	protected void setupMap(View contentView) {
		pageContainer = ((ViewGroup) getActivity().findViewById(R.id.map_page));

		// The null check keeps one RecordMapFragment per instance. commitAllowingStateLoss avoids
		// an exception if state was already saved.
		if (mapFragment == null) {
			mapFragment = new RecordMapFragment();
			// Added through the parent's child fragment manager, so the map belongs to
			// RecordFragment rather than to this page.
			getParentFragment().getChildFragmentManager().beginTransaction()
					.replace(R.id.map_page, mapFragment).commitAllowingStateLoss();
		}

		contentView.setOnTouchListener(new MapTouchListener(this));

		viewPager = ((RecordFragment) getParentFragment()).getPager();
		if (viewPager != null) {
			// Disables swiping and registers iv_left with the pager through setMustScrollView.
			viewPager.setCanScroll(false);
			viewPager.setMustScrollView(iv_left);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
		if (mapFragment != null) {
			mapFragment.slideDataPanel(false);
		}
	}

	@Override
	public void onPageEnd() {
		super.onPageEnd();
		// mapFragment stays null only if setupMap never ran for this instance.
		if (mapFragment != null) {
			mapFragment.slideDataPanel(true);
		}
		// Unbinds iv_left each time the page is left.
		ButterKnife.reset(this);
	}

}
