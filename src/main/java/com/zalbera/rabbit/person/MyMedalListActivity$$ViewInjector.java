/*
 * Binds the seven header and pager views of MyMedalListActivity from the inflated layout into its
 * fields, with no listeners attached; reset sets the same seven fields back to null.
 */
package com.zalbera.rabbit.person;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shizhefei.view.viewpager.IndexViewPager;

// Generated code from Butter Knife. Do not modify!
public class MyMedalListActivity$$ViewInjector implements ButterKnife.Injector<MyMedalListActivity>
{
  /**
   * findRequiredView fails when an ID is missing from the layout, so every field is non-null once
   * inject returns.
   */
  public void inject(ButterKnife.Finder finder, MyMedalListActivity target, Object source)
  {
    target.ivBack = ((ImageView)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"));
    target.sdvMyMedalImg = ((SimpleDraweeView)finder.findRequiredView(source, R.id.sdv_myMedalImg, "field 'sdvMyMedalImg'"));
    target.hivHeadView = ((HexagonImageView)finder.findRequiredView(source, R.id.hiv_headView, "field 'hivHeadView'"));
    target.tvName = ((TextView)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"));
    target.rlHeaderView = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_headerView, "field 'rlHeaderView'"));
    target.tlTabLayout = ((TabLayout)finder.findRequiredView(source, R.id.tl_tabLayout, "field 'tlTabLayout'"));
    target.ivpViewpager = ((IndexViewPager)finder.findRequiredView(source, R.id.ivp_viewpager, "field 'ivpViewpager'"));
  }

  /**
   * Reached from the activity's onDestroy through ButterKnife.reset, so the view references are
   * dropped after the activity is destroyed.
   */
  public void reset(MyMedalListActivity target)
  {
    target.ivBack = null;
    target.sdvMyMedalImg = null;
    target.hivHeadView = null;
    target.tvName = null;
    target.rlHeaderView = null;
    target.tlTabLayout = null;
    target.ivpViewpager = null;
  }
}
