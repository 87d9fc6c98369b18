/*
 * On animation start, sets the ExpandableTextView's content view to collapsedHeight. On end, it
 * clears the animation, resets the animating flag, and reports the content view and expanded flag
 * to expandListener if one is set.
 */
package com.zalbera.lib.widget;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener
{
    final ExpandableTextView view;

    ExpandAnimationListener(ExpandableTextView expandabletextview)
    {
        view = expandabletextview;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		view.animating = false;
		if (view.expandListener != null)
		{
			view.expandListener.onExpandChanged(view.contentTextView, view.expanded);
		}
	}


	@Override
	public void onAnimationRepeat(Animation animation) {
	}


	@Override
	public void onAnimationStart(Animation animation) {
		ExpandableTextView.setContentHeight(view.contentTextView, view.collapsedHeight);
	}

}
