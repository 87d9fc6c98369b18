/*
 * Binds MyMedalDetailActivity's views, looked up by ID, into its fields and attaches click
 * listeners to the left arrow, right arrow and close views; reset sets the same nine fields back
 * to null. Every lookup goes through findRequiredView, so an ID missing from the layout fails at
 * inject time instead of leaving a null field.
 */
package com.zalbera.rabbit.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.IndexViewPager;

// Generated code from Butter Knife. Do not modify!
public class MyMedalDetailActivity$$ViewInjector implements ButterKnife.Injector<MyMedalDetailActivity>
{
  public void inject(ButterKnife.Finder finder, final MyMedalDetailActivity target, Object source)
  {
    target.ivpViewpager = ((IndexViewPager)finder.findRequiredView(source, R.id.ivp_viewpager, "field 'ivpViewpager'"));
    // One local holds each clickable view long enough to assign the field and set its listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_leftArrow, "field 'ivLeftArrow' and method 'onClick'");
    target.ivLeftArrow = ((ImageView)view);
    // Each arrow and close listener is created with the target activity, whose onClick is
    // annotated for these three IDs.
    view.setOnClickListener(new MedalLeftArrowClickListener(target));
    view = finder.findRequiredView(source, R.id.iv_rightArrow, "field 'ivRightArrow' and method 'onClick'");
    target.ivRightArrow = ((ImageView)view);
    view.setOnClickListener(new MedalRightArrowClickListener(target));
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = ((ImageView)view);
    view.setOnClickListener(new MedalCloseClickListener(target));
    target.flTopLayout = ((FrameLayout)finder.findRequiredView(source, R.id.fl_topLayout, "field 'flTopLayout'"));
    target.tvMedalName = ((TextView)finder.findRequiredView(source, R.id.tv_medalName, "field 'tvMedalName'"));
    target.tvMedalTarget = ((TextView)finder.findRequiredView(source, R.id.tv_medal_target, "field 'tvMedalTarget'"));
    target.tvMedalRewards = ((TextView)finder.findRequiredView(source, R.id.tv_medal_rewards, "field 'tvMedalRewards'"));
    target.fivIndicator = ((FixedIndicatorView)finder.findRequiredView(source, R.id.fiv_indicator, "field 'fivIndicator'"));
  }

  /**
   * Nulls the injected fields; the listeners attached in inject stay on the views.
   */
  public void reset(MyMedalDetailActivity target)
  {
    target.ivpViewpager = null;
    target.ivLeftArrow = null;
    target.ivRightArrow = null;
    target.ivClose = null;
    target.flTopLayout = null;
    target.tvMedalName = null;
    target.tvMedalTarget = null;
    target.tvMedalRewards = null;
    target.fivIndicator = null;
  }
}
