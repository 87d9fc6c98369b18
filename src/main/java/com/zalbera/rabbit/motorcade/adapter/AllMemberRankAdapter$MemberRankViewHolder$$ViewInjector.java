/*
 * Fills a MemberRankViewHolder's view fields from the item layout by resource id, and clears them
 * again. inject looks up each of the eight views in source through the finder and casts it to the
 * field's type. reset sets the same eight fields to null.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;

public class AllMemberRankAdapter$MemberRankViewHolder$$ViewInjector implements ButterKnife.Injector<AllMemberRankAdapter.MemberRankViewHolder> {
  public void inject(ButterKnife.Finder finder, final AllMemberRankAdapter.MemberRankViewHolder target, Object source) {
    // findRequiredView is asked for a view that must exist, and the quoted text names the field so
    // that a failed lookup can report which binding was missing.
    target.sdvAvatar = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_avatar, "field 'sdvAvatar'");
    target.tvUsername = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvInfo = (TextView) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.llInfoLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_info_layout, "field 'llInfoLayout'");
    target.tvRank = (TextView) finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvIdentity = (TextView) finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity'");
    target.sdv_role = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_role, "field 'sdv_role'");
    target.v_jerseys = (JerseysImagesView) finder.findRequiredView(source, R.id.v_jerseys, "field 'v_jerseys'");
  }

  public void reset(AllMemberRankAdapter.MemberRankViewHolder target) {
    // Clearing the fields drops the holder's references to the views it was bound to.
    target.sdvAvatar = null;
    target.tvUsername = null;
    target.tvInfo = null;
    target.llInfoLayout = null;
    target.tvRank = null;
    target.tvIdentity = null;
    target.sdv_role = null;
    target.v_jerseys = null;
  }
}
