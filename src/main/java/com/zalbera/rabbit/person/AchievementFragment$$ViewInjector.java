/*
 * Binds AchievementFragment's view pager and fixed indicator to its fields, and unbinds them.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.IndexViewPager;

public class AchievementFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.AchievementFragment> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.person.AchievementFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, so the inflated layout must
    // contain both ids with views castable to these types.
    view = finder.findRequiredView(source, R.id.ivp_viewpager, "field 'ivpViewpager'");
    target.ivpViewpager = (IndexViewPager) view;
    view = finder.findRequiredView(source, R.id.fiv_indicator, "field 'fivIndicator'");
    target.fivIndicator = (FixedIndicatorView) view;
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView, so neither destroyed view
   * stays referenced.
   */
  public void reset(com.zalbera.rabbit.person.AchievementFragment target) {
    target.ivpViewpager = null;
    target.fivIndicator = null;
  }
}
