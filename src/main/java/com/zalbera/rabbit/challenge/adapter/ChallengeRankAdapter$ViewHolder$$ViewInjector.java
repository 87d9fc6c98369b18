package com.zalbera.rabbit.challenge.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChallengeRankAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ChallengeRankAdapter.ViewHolder> {
  /**
   * All nine views are required. A missing id or a wrong type fails when the holder is built.
   */
  public void inject(ButterKnife.Finder finder, final ChallengeRankAdapter.ViewHolder target, Object source) {
    target.tvRank = (TextView) finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.ivHead = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvDistance = (TextView) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvProvince = (TextView) finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvCity = (TextView) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.ivMore = (ImageView) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    // v_jerseys must be a JerseysImagesView, because getView calls setJerseys on it.
    target.vJerseys = (JerseysImagesView) finder.findRequiredView(source, R.id.v_jerseys, "field 'vJerseys'");
    target.sdvRole = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_role, "field 'sdvRole'");
  }

  /**
   * Clears every view reference. The holder must be injected again before use.
   */
  public void reset(ChallengeRankAdapter.ViewHolder target) {
    target.tvRank = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDistance = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.ivMore = null;
    target.vJerseys = null;
    target.sdvRole = null;
  }
}
