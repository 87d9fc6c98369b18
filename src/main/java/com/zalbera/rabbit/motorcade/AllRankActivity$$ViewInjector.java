/*
 * Binds AllRankActivity's indicator and pager fields to their views by id, and sends back-button
 * clicks to an AllRankClickListener wrapping the activity. reset nulls the two fields.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.IndexViewPager;

public class AllRankActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.motorcade.AllRankActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.motorcade.AllRankActivity target, Object source) {
    // findRequiredView fails, using the given description, when the id is absent from source.
    target.cmmIndicator = (FixedIndicatorView) finder.findRequiredView(source, R.id.cmm_indicator, "field 'cmmIndicator'");
    target.vpContent = (IndexViewPager) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    ((View) finder.findRequiredView(source, R.id.tv_back, "method 'onClick'"))
        .setOnClickListener(
          new AllRankClickListener(target));
  }

  /**
   * Only the fields are cleared; the back button's listener is left on the view.
   */
  public void reset(com.zalbera.rabbit.motorcade.AllRankActivity target) {
    target.cmmIndicator = null;
    target.vpContent = null;
  }
}
