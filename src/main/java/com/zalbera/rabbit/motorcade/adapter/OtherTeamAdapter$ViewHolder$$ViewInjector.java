/*
 * Wires OtherTeamAdapter.ViewHolder's avatar, join-time and name fields to the row views with
 * matching ids when the holder is built, and nulls them on reset. findRequiredView fails if an id
 * is missing from the layout.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OtherTeamAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<OtherTeamAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final OtherTeamAdapter.ViewHolder target, Object source) {
    target.sdvAvatar = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_avatar, "field 'sdvAvatar'");
    target.tvJoinTime = (TextView) finder.findRequiredView(source, R.id.tv_join_time, "field 'tvJoinTime'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
  }

  /**
   * Clears every field that inject set.
   */
  public void reset(OtherTeamAdapter.ViewHolder target) {
    target.sdvAvatar = null;
    target.tvJoinTime = null;
    target.tvName = null;
  }
}
