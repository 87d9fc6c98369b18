/*
 * Click handler for the altitude tab's info icon; it only shows a toast saying the altitude data
 * is uncalibrated.
 */
package com.zalbera.rabbit.book.adapter;

import android.view.View;

import com.zalbera.rabbit.util.UiHelper;

class AltitudeToastClickListener implements View.OnClickListener {
    final TrackChartPagerAdapter trackChartPager;

    AltitudeToastClickListener(TrackChartPagerAdapter TCP) {
        trackChartPager = TCP;
    }

    @Override
    public void onClick(View v) {
        UiHelper.showToast("海拔数据未校准！");
    }
}
