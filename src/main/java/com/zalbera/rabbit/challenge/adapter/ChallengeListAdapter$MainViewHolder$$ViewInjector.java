/*
 * Binds the five view fields of the main challenge row holder to child views found by id, and
 * nulls them again in reset. inject must run before the holder's fields are read, and
 * findRequiredView throws if an id is absent from the layout, naming the field in its message.
 */
package com.zalbera.rabbit.challenge.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.motoactive.widget.ActiveTimeView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChallengeListAdapter$MainViewHolder$$ViewInjector implements ButterKnife.Injector<ChallengeListAdapter.MainViewHolder> {
  public void inject(ButterKnife.Finder finder, final ChallengeListAdapter.MainViewHolder target, Object source) {
    target.ivBg = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvLessDay2 = (TextView) finder.findRequiredView(source, R.id.tv_less_day_2, "field 'tvLessDay2'");
    // The view under tv_popu must be an ActiveTimeView here, or the cast throws; the adapter calls
    // setTime on it.
    target.tvPopu = (ActiveTimeView) finder.findRequiredView(source, R.id.tv_popu, "field 'tvPopu'");
  }

  public void reset(ChallengeListAdapter.MainViewHolder target) {
    target.ivBg = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvLessDay2 = null;
    target.tvPopu = null;
  }
}
