/*
 * Binds OffLineActivity's pager and indicator fields to the views with ids pager and indicator in
 * inject, and clears both in reset. findRequiredView fails during inject if either id is missing
 * from the source layout.
 */
package com.zalbera.rabbit.setting;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.IndexViewPager;

public class OffLineActivity$$ViewInjector implements ButterKnife.Injector<OffLineActivity>
{
  public void inject(ButterKnife.Finder finder, OffLineActivity target, Object source)
  {
    target.mPager = ((IndexViewPager)finder.findRequiredView(source, R.id.pager, "field 'mPager'"));
    target.mIndicator = ((FixedIndicatorView)finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'"));
  }

  public void reset(OffLineActivity target)
  {
    target.mPager = null;
    target.mIndicator = null;
  }
}
