package com.zalbera.lib.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host; its centre tab is a status view that opens recording instead of
 * showing a page.
 */
public class FragmentTabHostWithStatus extends FragmentTabHost {

	public FragmentTabHostWithStatus(Context context) {
		super(context);
	}

	public FragmentTabHostWithStatus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
