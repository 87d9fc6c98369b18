/*
 * Binds the fourteen view fields of the fuller challenge row holder to child views looked up by
 * id, and clears every one of them in reset. Each lookup uses findRequiredView, so the layout
 * passed as source must contain all fourteen ids, each with a view of the cast type, or injection
 * fails at the first mismatch.
 */
package com.zalbera.rabbit.challenge.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.view.AutoProgress;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChallengeListAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ChallengeListAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final ChallengeListAdapter.ViewHolder target, Object source) {
    target.layoutContent = (RelativeLayout) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.ivIcon = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.tvFinishPresent = (TextView) finder.findRequiredView(source, R.id.tv_finish_present, "field 'tvFinishPresent'");
    // The cast needs the progressBar view to be the app's AutoProgress widget, not a stock
    // ProgressBar.
    target.progressBar = (AutoProgress) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.tvLessDay = (TextView) finder.findRequiredView(source, R.id.tv_less_day, "field 'tvLessDay'");
    target.tvRanking = (TextView) finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
    target.layoutSign = (RelativeLayout) finder.findRequiredView(source, R.id.layout_sign, "field 'layoutSign'");
    target.tvLessDay2 = (TextView) finder.findRequiredView(source, R.id.tv_less_day_2, "field 'tvLessDay2'");
    // The same tv_popu id is cast to a plain TextView here but to ActiveTimeView in the main
    // holder, so either widget type satisfies this holder.
    target.tvPopu = (TextView) finder.findRequiredView(source, R.id.tv_popu, "field 'tvPopu'");
    target.btnJoin = (Button) finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin'");
    target.layoutUnsign = (RelativeLayout) finder.findRequiredView(source, R.id.layout_unsign, "field 'layoutUnsign'");
    target.ivBg = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
  }

  /**
   * Nulls every injected field so the holder stops referencing its views after they are released;
   * fields left set would keep the view tree reachable.
   */
  public void reset(ChallengeListAdapter.ViewHolder target) {
    target.layoutContent = null;
    target.tvName = null;
    target.tvContent = null;
    target.ivIcon = null;
    target.tvFinishPresent = null;
    target.progressBar = null;
    target.tvLessDay = null;
    target.tvRanking = null;
    target.layoutSign = null;
    target.tvLessDay2 = null;
    target.tvPopu = null;
    target.btnJoin = null;
    target.layoutUnsign = null;
    target.ivBg = null;
  }
}
