/*
 * Binds the rank row's views into a MemberRankViewHolder. inject looks up each of five views by
 * resource id in the given source and casts it to the type of the matching holder field. reset
 * sets the same five fields back to null. findRequiredView is given a field label for its error,
 * so inject needs the row layout to contain every id.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;

public class AllMotoTeamRankAdapter$MemberRankViewHolder$$ViewInjector implements ButterKnife.Injector<AllMotoTeamRankAdapter.MemberRankViewHolder> {
  public void inject(ButterKnife.Finder finder, final AllMotoTeamRankAdapter.MemberRankViewHolder target, Object source) {
    target.sdvAvatar = (HexagonImageView) finder.findRequiredView(source, R.id.sdv_avatar, "field 'sdvAvatar'");
    target.tvUsername = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvInfo = (TextView) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.llInfoLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_info_layout, "field 'llInfoLayout'");
    target.tvRank = (TextView) finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
  }

  public void reset(AllMotoTeamRankAdapter.MemberRankViewHolder target) {
    target.sdvAvatar = null;
    target.tvUsername = null;
    target.tvInfo = null;
    target.llInfoLayout = null;
    target.tvRank = null;
  }
}
