package com.zalbera.rabbit.person;

import android.support.design.widget.TabLayout;

/**
 * Redraws the medal category tabs when another one is chosen.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MyMedalListActivity activity;

    TabSelectedListener(MyMedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.updateTabs(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
