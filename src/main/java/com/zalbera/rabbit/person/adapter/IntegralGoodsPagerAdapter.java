/*
 * Pages through a list of image URLs, one image per page at full screen width and 180dp high.
 * instantiateItem creates and adds a SimpleDraweeView and returns that view as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view. All pages share
 * one LayoutParams object built in the constructor.
 */
package com.zalbera.rabbit.person.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IntegralGoodsPagerAdapter extends PagerAdapter {


	private List<String> imageUrls;
	private Context context;
	private FrameLayout.LayoutParams layoutParams;
	private int width;
	private int height;

	public IntegralGoodsPagerAdapter(Context context, List<String> imageUrls) {
		this.imageUrls = imageUrls;
		this.context = context;
		width = DisplayUtils.getScreenWidth(context);
		height = DisplayUtils.dp2px(context, 180.0F);
		layoutParams = new FrameLayout.LayoutParams(width, height);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return imageUrls != null ? imageUrls.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public SimpleDraweeView createItemView(ViewGroup container, int position) {
		SimpleDraweeView imageView = new SimpleDraweeView(context);
		imageView.setLayoutParams(layoutParams);
		UiHelper.loadImage(imageView, imageUrls.get(position), width, height);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem.
		container.removeView((SimpleDraweeView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createItemView(container, position);
	}
}
