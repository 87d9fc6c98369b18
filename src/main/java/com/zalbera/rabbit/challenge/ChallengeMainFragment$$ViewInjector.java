/*
 * Binds the main challenge fragment's indicator and view pager fields to views found by id, and
 * sets both fields to null on reset. findRequiredView reports the given field description when an
 * id is missing, so both views must exist in the layout.
 */
package com.zalbera.rabbit.challenge;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.IndexViewPager;

public class ChallengeMainFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.challenge.ChallengeMainFragment> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.challenge.ChallengeMainFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cmm_indicator, "field 'cmmIndicator'");
    target.cmmIndicator = (FixedIndicatorView) view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = (IndexViewPager) view;
  }

  public void reset(com.zalbera.rabbit.challenge.ChallengeMainFragment target) {
    target.cmmIndicator = null;
    target.vpContent = null;
  }
}
