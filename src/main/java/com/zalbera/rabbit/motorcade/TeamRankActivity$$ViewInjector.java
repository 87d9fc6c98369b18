/*
 * Binds TeamRankActivity's indicator and view pager fields to views found by id through
 * ButterKnife's Finder, and reset clears both so the activity holds no view after destruction.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class TeamRankActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.motorcade.TeamRankActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.motorcade.TeamRankActivity target, Object source) {
    View view;
    // Both views are required; a missing id makes findRequiredView fail.
    view = finder.findRequiredView(source, R.id.cmm_indicator, "field 'indicator'");
    target.indicator = (com.shizhefei.view.indicator.FixedIndicatorView) view;
    view = finder.findRequiredView(source, R.id.cmm_viewPager, "field 'viewPager'");
    target.viewPager = (com.shizhefei.view.viewpager.IndexViewPager) view;
  }

  public void reset(com.zalbera.rabbit.motorcade.TeamRankActivity target) {
    target.indicator = null;
    target.viewPager = null;
  }
}
