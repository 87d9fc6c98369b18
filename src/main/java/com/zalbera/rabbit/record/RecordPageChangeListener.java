/*
 * Sends the Umeng event "sliding_map" each time the indicator pager lands on page index 1; other
 * pages send nothing.
 */
package com.zalbera.rabbit.record;

import com.shizhefei.view.indicator.IndicatorViewPager;

class RecordPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final RecordFragment fragment;

    RecordPageChangeListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        //统计地图模式
        if (currentItem == 1) {
            com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "sliding_map");
        }
    }
}
