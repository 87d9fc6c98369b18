/*
 * A ViewPager whose swiping can be switched on or off, with one region that always takes the
 * gesture from children and another whose touches stay with the child. onInterceptTouchEvent
 * checks the must-scroll view first, then checks the no-scroll view only while scrolling is
 * enabled, and otherwise defers to ViewPager. The two views are found by id with findViewById on
 * the first intercepted touch. The scroll flag and both ids are written to the default
 * SharedPreferences on save and read back on restore.
 */
package com.zalbera.lib.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexViewPager extends ViewPager {
	/**
	 * While false, the pager intercepts no drags from its children except inside the must-scroll
	 * view; setScanScroll(true) turns swiping on.
	 */
	private boolean canScroll = false;
	private View noScrollView;
	/**
	 * -1 means no id. A view set directly wins over the id, and the id is used only to look the
	 * view up once.
	 */
	private int noScrollId = -1;
	private View mustScrollView;
	private int mustScrollId = -1;

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean isCanScroll) {
		canScroll = isCanScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// An IllegalArgumentException from ViewPager is logged and the touch is reported as
		// unhandled.
		try {
			handled = super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return handled;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// The keys are fixed strings, so any other instance in the same app writing these keys
		// overwrites them.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("IndexViewPager_isCanScroll", canScroll);
		editor.putInt("IndexViewPager_noScrollId", noScrollId);
		editor.putInt("IndexViewPager_mustScrollId", mustScrollId);
		editor.apply();
		return super.onSaveInstanceState();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		// These defaults match the fields' initial values.
		canScroll = sp.getBoolean("IndexViewPager_isCanScroll", false);
		noScrollId = sp.getInt("IndexViewPager_noScrollId", -1);
		mustScrollId = sp.getInt("IndexViewPager_mustScrollId", -1);
		super.onRestoreInstanceState(state);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = false;
		Rect rect = new Rect();
		// A touch inside the must-scroll view's on-screen rect is intercepted whatever canScroll
		// is. Adding 0.5f rounds the raw coordinates, so 10.6 becomes 11.
		if (mustScrollView != null || mustScrollId != -1) {
			if (mustScrollView == null) {
				mustScrollView = findViewById(mustScrollId);
			}
			mustScrollView.getGlobalVisibleRect(rect);
			if (rect.contains((int) (event.getRawX() + 0.5f), (int) (event.getRawY() + 0.5f))) {
				return true;
			}
		}
		if (canScroll) {
			if (noScrollView != null || noScrollId != -1) {
				if (noScrollView == null) {
					noScrollView = findViewById(noScrollId);
				}
				// If the no-scroll view is not visible at all, ViewPager decides directly, outside
				// the try block below.
				if (!noScrollView.getGlobalVisibleRect(rect)) {
					return super.onInterceptTouchEvent(event);
				}
				// A touch inside it returns false, so the child keeps the gesture. Raw screen
				// coordinates match the global rect.
				if (rect.contains((int) (event.getRawX() + 0.5f), (int) (event.getRawY() + 0.5f))) {
					return intercepted;
				}
			}
			// If the exception is caught, intercepted stays false.
			try {
				intercepted = super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return intercepted;

	}

	public View getNoScrollView() {
		return noScrollView;
	}

	public void setNoScrollView(View noScrollView) {
		this.noScrollView = noScrollView;
	}

	public View getMustScrollView() {
		return mustScrollView;
	}

	public void setMustScrollView(View mustScrollView) {
		this.mustScrollView = mustScrollView;
	}

}
