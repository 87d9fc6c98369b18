/*
 * Holds an AchievementFragment and receives page-change callbacks from an IndicatorViewPager, but
 * its handler does nothing with either the old or the new page index.
 */
package com.zalbera.rabbit.person;

import com.shizhefei.view.indicator.IndicatorViewPager;

class AchievementPageChangeListener  implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final AchievementFragment fragment;

    AchievementPageChangeListener(AchievementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndicatorPageChange(int preItem,int currentItem)
    {

    }
}
