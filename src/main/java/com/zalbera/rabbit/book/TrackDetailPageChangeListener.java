/*
 * Maps ViewPager movement onto the collapse progress of TrackDetail3Activity. The progress follows
 * the swipe offset, then snaps to 0 or 1 when scrolling stops.
 */
package com.zalbera.rabbit.book;

import android.support.v4.view.ViewPager;

class TrackDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final TrackDetail3Activity activity;

    TrackDetailPageChangeListener(TrackDetail3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 is skipped because it would reset the progress to 0 on reaching page 1;
        // for example, a swipe runs 0.1 to 0.9, and then the idle handler sets 1.
        if (positionOffset != 0) {
            activity.setCollapseProgress(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (activity.viewPager.getCurrentItem() == 0) {
                activity.setCollapseProgress(0);
            } else {
                activity.setCollapseProgress(1);
            }
        }
    }
}
