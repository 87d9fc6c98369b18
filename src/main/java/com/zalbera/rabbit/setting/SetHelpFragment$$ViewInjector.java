/*
 * Binds SetHelpFragment's indicator and pager fields from the inflated root in inject, and clears
 * both in reset. initIndicator uses both fields, so inject has to run first.
 */
package com.zalbera.rabbit.setting;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.IndexViewPager;

public class SetHelpFragment$$ViewInjector implements ButterKnife.Injector<SetHelpFragment>
{
  public void inject(ButterKnife.Finder finder, SetHelpFragment target, Object source)
  {
    target.indicator = ((FixedIndicatorView)finder.findRequiredView(source, R.id.indicator, "field 'indicator'"));
    target.pager = ((IndexViewPager)finder.findRequiredView(source, R.id.pager, "field 'pager'"));
  }

  public void reset(SetHelpFragment target)
  {
    target.indicator = null;
    target.pager = null;
  }
}
