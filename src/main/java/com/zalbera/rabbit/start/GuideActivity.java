/*
 * Full-screen guide screen that shows five SingleGuideFragment pages in a pager, with a row of
 * five radio buttons as the page indicator. GuideActivityPageListener keeps the checked button in
 * step with the page. It turns the swipe-back gesture on only on the last page, so the user leaves
 * by swiping from the right edge. Opening the screen also records that the first launch has
 * passed.
 */
package com.zalbera.rabbit.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.ViewDragHelper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseSwipeBackActivity;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.widget.swipeback.SwipeBackLayout;
import com.shizhefei.view.viewpager.IndexViewPager;

/**
 * Guide界面
 *
 */
public class GuideActivity extends BaseSwipeBackActivity {

	int status = 1;
	@InjectView(R.id.pager)
	IndexViewPager pager;
	@InjectView(R.id.indicator)
	RadioGroup indicator;

	/**
	 * Starts the screen with status passed as an extra; onCreate reads it back with 1 as the
	 * default.
	 */
	public static void launch(Context context, int status) {
		Intent intent = new Intent(context, GuideActivity.class);
		intent.putExtra("status", status);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title and fullscreen window settings are applied before super.onCreate and
		// setContentView, because window features must be requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_guide);
		ButterKnife.inject(this);
		initSwipeBack();
		status = getIntent().getIntExtra("status", 1);
		PrefsStore.setFirstLaunch(false);
		// 初始化指示器
		int diametor = DisplayUtils.dp2px(getApplicationContext(), 10);
		int height = DisplayUtils.dp2px(getApplicationContext(), 2);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(diametor, height);
		params.leftMargin = DisplayUtils.dp2px(this, 2);
		for (int i = 0; i < 5; i++) {
			RadioButton btn = new RadioButton(this);
			btn.setBackgroundResource(R.drawable.guide_index);
			// All five buttons share one LayoutParams: 10dp wide, 2dp high, with a 2dp left
			// margin.
			btn.setLayoutParams(params);
			btn.setButtonDrawable(null);
			// Button ids 0 to 4 equal the page positions, so the page listener can call
			// indicator.check(position) directly.
			btn.setId(i);
			indicator.addView(btn);
			if (i == 0) {
				btn.setChecked(true);
			}
		}
		// 初始化Banner
		GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());

		pager.setCurrentItem(0);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new GuideActivityPageListener(this));

		// Swipe-back tracks the right edge but starts disabled, and the page listener enables it
		// on page 4. The edge size is half the screen width, e.g. 540px on a 1080px-wide display.
		getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
		getSwipeBackLayout().setEnableGesture(false);
		getSwipeBackLayout().setSwipeMode(SwipeBackLayout.MODE_EDGE_SIZE);
		getSwipeBackLayout().setEdgeSize(DisplayUtils.getDisplayMetrics2(
				getApplicationContext()).widthPixels / 2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

	private class GuidePagerAdapter extends FragmentPagerAdapter {

		public GuidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Fragment getItem(int position) {
			SingleGuideFragment fragment = new SingleGuideFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("position", position);
			fragment.setArguments(arguments);
			return fragment;
		}

	}
}
