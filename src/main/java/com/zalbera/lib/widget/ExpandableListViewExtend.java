package com.zalbera.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Expandable list that takes the full height of its rows, for use inside a scrolling parent.
 */
public class ExpandableListViewExtend extends ExpandableListView {

	public ExpandableListViewExtend(Context context) {
		super(context);
	}

	public ExpandableListViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableListViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
