/*
 * Guide shown on first launch: a full-screen pager of six image pages with a five-dot indicator.
 * GuideFragmentPageListener updates the dots and the background as pages change. On the sixth page
 * it hides the pager and reports step 1 to the StartStepListener, and StartActivity answers by
 * removing this fragment. currentPage holds the last reported step, so a listener set later is
 * told about it at once.
 */
package com.zalbera.rabbit.start;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.swipeback.SwipeBackLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuideFragment extends Fragment {

	View rootView;
	@InjectView(R.id.pager)
	ViewPager pager;
	@InjectView(R.id.indicator)
	RadioGroup indicator;
	// ---- 通信变量 ----
	int currentPage = 0;
	/**
	 * StartActivity sets this on resume and clears it on pause; it may be null, so every caller
	 * checks it first.
	 */
	StartStepListener listener;

	/**
	 * Replays currentPage to the new listener at once, so a step reached while no listener was set
	 * is not lost; passing null only detaches.
	 */
	public void setStepListener(StartStepListener listener) {
		this.listener = listener;
		if (this.listener != null) {
			listener.onStepChanged(currentPage);
		}
	}

	// ---- 生命周期 ----
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logState("onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		logState("onCreateView");
		rootView = inflater.inflate(R.layout.frg_guide, container, false);
		ButterKnife.inject(this, rootView);
		setupViews();
		return rootView;
	}

	private void setupViews() {
		// 初始化指示器
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				DisplayUtils.dp2px(getContext(), 5),
				DisplayUtils.dp2px(getContext(), 2));
		params.leftMargin = DisplayUtils.dp2px(getActivity(), 5);
		// Five dots with ids 0 to 4, so indicator.check(position) works for pages 0 to 4.
		for (int i = 0; i < 5; i++) {
			RadioButton btn = new RadioButton(getContext());
			btn.setBackgroundResource(R.drawable.guide_index);
			btn.setLayoutParams(params);
			btn.setButtonDrawable(0);
			btn.setId(i);
			indicator.addView(btn);
			if (i == 0) {
				btn.setChecked(true);
			}
		}
		// 初始化Banner
		PagerAdapter adapter = new GuideImagePagerAdapter();
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		// Keeps two pages on each side alive so neighbouring images stay loaded.
		pager.setOffscreenPageLimit(2);
		pager.addOnPageChangeListener(new GuideFragmentPageListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		logState("onDestroyView");
		ButterKnife.reset(this);
	}

	private void logState(String methodName) {
	}

	// ---- 内部数据 ----
	private int[] backgroundIds = new int[] { R.mipmap.ico_start_bg_1,
			R.mipmap.ico_start_bg_2, R.mipmap.ico_start_bg_3,
			R.mipmap.ico_start_bg_4, R.mipmap.ico_start_bg_5,
			0 };

	/**
	 * Each page is a full-screen SimpleDraweeView. instantiateItem returns the view itself, so
	 * isViewFromObject compares by identity and destroyItem removes that same view.
	 */
	private class GuideImagePagerAdapter extends PagerAdapter {
		// ---- 内部数据 ----
		private int pageWidth = DisplayUtils.getScreenWidth(getActivity());
		private int pageHeight = DisplayUtils.getScreenHeight(getActivity());

		@Override
		public int getCount() {
			return 6;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((SimpleDraweeView) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SimpleDraweeView view = (SimpleDraweeView) View.inflate(getActivity(), R.layout.item_guide, null);
			view.setLayoutParams(new ViewGroup.LayoutParams(pageWidth, pageHeight));
			UiHelper.loadImage(view, "res:///" + backgroundIds[position], pageWidth, pageHeight);
			container.addView(view);
			return view;
		}

	}

	SwipeBackLayout.SwipeListener swipeListener = new GuideSwipeListener(this);
}
