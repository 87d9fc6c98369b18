/*
 * Binds GuideFragment's views. inject finds the pager and the indicator by id inside the given
 * source view, fails when either is absent, and stores them in the fragment. reset nulls both
 * after the view is destroyed.
 */
package com.zalbera.rabbit.start;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class GuideFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.start.GuideFragment> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.start.GuideFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (android.widget.RadioGroup) view;
  }

  public void reset(com.zalbera.rabbit.start.GuideFragment target) {
    target.pager = null;
    target.indicator = null;
  }
}
