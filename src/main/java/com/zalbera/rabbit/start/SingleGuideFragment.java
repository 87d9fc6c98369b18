/*
 * One page of GuideActivity's pager. It shows the full-screen guide image for its position, which
 * comes from the arguments on first creation and from saved state after recreation.
 */
package com.zalbera.rabbit.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class SingleGuideFragment extends BaseFragment {

	// ---- 内部变量 ----
	private int[] bgResIds = new int[] { R.mipmap.ico_start_bg_1,
			R.mipmap.ico_start_bg_2, R.mipmap.ico_start_bg_3,
			R.mipmap.ico_start_bg_4, R.mipmap.ico_start_bg_5 };
	private int screenWidth;
	private int screenHeight;
	@InjectView(R.id.banner)
	SimpleDraweeView banner;

	int position = 0;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the position keeps the page on the same image after the fragment is recreated.
		outState.putInt("position", position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_start, container, false);
		ButterKnife.inject(this, view);
		// Saved state takes precedence over arguments. The arguments are expected to hold
		// position, as GuidePagerAdapter sets it, with 0 as the default.
		position = savedInstanceState == null ? getArguments().getInt(
				"position", 0) : savedInstanceState.getInt("position");
		screenWidth = DisplayUtils.getScreenWidth(getActivity());
		screenHeight = DisplayUtils.getScreenHeight(getActivity());
		loadBanner(position);
		return view;
	}

	/**
	 * index must be 0 to 4, matching the five entries of bgResIds and the five pages of
	 * GuidePagerAdapter; the image is decoded at screen size.
	 */
	public void loadBanner(int index) {
		UiHelper.loadImage(banner, "res:///" + bgResIds[index], screenWidth, screenHeight);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}
}
