/*
 * Binds the views of ChallengeDetialActivity's detail header to that activity's fields and wires
 * its three click targets. inject looks up each id in source through the finder's findRequiredView
 * and casts the view to the field's type. It attaches listener objects to tv_more, btn_join and
 * btn_detial. reset sets every field that inject assigned back to null, so the activity holds no
 * view references afterwards; it leaves the click listeners on the views.
 */
package com.zalbera.rabbit.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.view.AutoProgress;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChallengeDetialActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.challenge.ChallengeDetialActivity> {
  /**
   * source is the root given to ButterKnife.inject, which in the activity is the inflated header
   * view. Every id used here must therefore exist in that header, or findRequiredView fails with
   * the quoted text naming the field.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.challenge.ChallengeDetialActivity target, Object source) {
    target.ivIcon = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    // view is reused for the views that need both a field assignment and setOnClickListener, so
    // each one is looked up only once.
    View view;
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = (TextView) view;
    view.setOnClickListener(
      new ChallengeDetailBackListener(target)
    );
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onClick'");
    target.btnJoin = (Button) view;
    view.setOnClickListener(
      new ChallengeDetailActionListener(target)
    );
    target.tvLessDay = (TextView) finder.findRequiredView(source, R.id.tv_less_day, "field 'tvLessDay'");
    target.tvLessCount = (TextView) finder.findRequiredView(source, R.id.tv_less_count, "field 'tvLessCount'");
    target.tvDistance = (TextView) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.progressBar = (AutoProgress) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.tvLessKm = (TextView) finder.findRequiredView(source, R.id.tv_less_km, "field 'tvLessKm'");
    target.tvTarget = (TextView) finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
    target.layoutSign = (RelativeLayout) finder.findRequiredView(source, R.id.layout_sign, "field 'layoutSign'");
    target.tvTotalCount = (TextView) finder.findRequiredView(source, R.id.tv_total_count, "field 'tvTotalCount'");
    target.vDivider = (View) finder.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.layoutToApply = (RelativeLayout) finder.findRequiredView(source, R.id.layout_to_apply, "field 'layoutToApply'");
    target.layoutEmpty = (View) finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.ivBg = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    // btn_detial gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_detial, "method 'onClick'");
    view.setOnClickListener(
      new ChallengeDetailTapListener(target)
    );
  }

  public void reset(com.zalbera.rabbit.challenge.ChallengeDetialActivity target) {
    target.ivIcon = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvMore = null;
    target.btnJoin = null;
    target.tvLessDay = null;
    target.tvLessCount = null;
    target.tvDistance = null;
    target.progressBar = null;
    target.tvLessKm = null;
    target.tvTarget = null;
    target.layoutSign = null;
    target.tvTotalCount = null;
    target.vDivider = null;
    target.layoutToApply = null;
    target.layoutEmpty = null;
    target.ivBg = null;
  }
}
