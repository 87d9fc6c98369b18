/*
 * Reacts to page changes in GuideActivity: it checks the matching indicator button and allows the
 * swipe-back gesture only on the last of the five pages.
 */
package com.zalbera.rabbit.start;

import android.support.v4.view.ViewPager;

class GuideActivityPageListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuideActivityPageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.indicator.check(position);
        // Gesture changes are skipped when there is no swipe-back layout; position 4 is the final
        // page.
        if (activity.getSwipeBackLayout() != null) {
            if (position == 4) {
                activity.getSwipeBackLayout().setEnableGesture(true);
            } else {
                activity.getSwipeBackLayout().setEnableGesture(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
