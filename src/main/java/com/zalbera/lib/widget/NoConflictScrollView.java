/*
 * A ScrollView that hands the gesture to its children whenever a touch lands on one of the views
 * in noConflictViews. Its own scrolling can also be switched off with setIsScroll.
 */
package com.zalbera.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class NoConflictScrollView extends ScrollView {
	private List<View> noConflictViews = new ArrayList<View>();
	private boolean scrollEnabled = true;

	public NoConflictScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoConflictScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		Rect bounds = new Rect();
		// Raw screen coordinates are truncated and compared with each view's on-screen rect. The
		// first hit returns false, so the child keeps the gesture.
		for (View v : noConflictViews) {
			v.getGlobalVisibleRect(bounds);
			if (bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return false;
			}
		}
		intercepted = super.onInterceptTouchEvent(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While scrolling is disabled, the event is consumed without scrolling.
		if (scrollEnabled)
			return super.onTouchEvent(ev);
		return true;
	}

	public void setIsScroll(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

}
