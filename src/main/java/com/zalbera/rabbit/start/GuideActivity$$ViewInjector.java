/*
 * Binds the guide activity's views. inject looks up the pager and the indicator by id in the
 * source, fails if either is missing, and casts them into the target's fields. reset nulls both so
 * the views can be released.
 */
package com.zalbera.rabbit.start;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.shizhefei.view.viewpager.IndexViewPager;

public class GuideActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.start.GuideActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.start.GuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (IndexViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (RadioGroup) view;
  }

  public void reset(com.zalbera.rabbit.start.GuideActivity target) {
    target.pager = null;
    target.indicator = null;
  }
}
