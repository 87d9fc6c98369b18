/*
 * Binds the apply row's views into a ManageApplyAdapter.ViewHolder. inject finds seven views by
 * resource id in the source and casts each, except more, to its field's type. reset sets the same
 * seven fields to null. tvDistance is filled from the tv_count view. Every id must exist in the
 * row layout, because each lookup uses findRequiredView with a field label for its error.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;

public class ManageApplyAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ManageApplyAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final ManageApplyAdapter.ViewHolder target, Object source) {
    target.ivHeadimage = (HexagonImageView) finder.findRequiredView(source, R.id.iv_headimage, "field 'ivHeadimage'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvDistance = (TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvDistance'");
    target.tvGeo = (TextView) finder.findRequiredView(source, R.id.tv_geo, "field 'tvGeo'");
    target.agreeButton = (TextView) finder.findRequiredView(source, R.id.agree_button, "field 'agreeButton'");
    target.more = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.item = (RelativeLayout) finder.findRequiredView(source, R.id.item, "field 'item'");
  }

  public void reset(ManageApplyAdapter.ViewHolder target) {
    target.ivHeadimage = null;
    target.tvName = null;
    target.tvDistance = null;
    target.tvGeo = null;
    target.agreeButton = null;
    target.more = null;
    target.item = null;
  }
}
