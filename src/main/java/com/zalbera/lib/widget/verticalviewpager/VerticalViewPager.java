package com.zalbera.lib.widget.verticalviewpager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose pages move up and down: each page is drawn turned from the horizontal pager's
 * place and the touch axes are swapped. setCanScroll(false) stops paging by touch; a drag that
 * starts on the no-scroll view is left to that view.
 */
public class VerticalViewPager extends ViewPager {
	private boolean canScroll = true;
	private View noScrollView;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// undo the horizontal slide and slide vertically instead
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(position * page.getHeight());
			}
		});
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setNoScrollView(View view) {
		noScrollView = view;
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth(), height = getHeight();
		float x = ev.getY() / height * width;
		float y = ev.getX() / width * height;
		ev.setLocation(x, y);
		return ev;
	}

	private boolean onNoScrollView(MotionEvent ev) {
		if (noScrollView == null || noScrollView.getVisibility() != VISIBLE) {
			return false;
		}
		Rect rect = new Rect();
		noScrollView.getGlobalVisibleRect(rect);
		return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canScroll || onNoScrollView(ev)) {
			return false;
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canScroll) {
			return false;
		}
		return super.onTouchEvent(swapXY(ev));
	}
}
