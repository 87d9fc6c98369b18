/*
 * Wires each field of ManageMemberAdapter.ViewHolder to the matching view in an inflated row by
 * resource id, and clears those fields again. ButterKnife.inject in the holder's constructor runs
 * inject, so every field is set before the adapter binds data. findRequiredView fails there if an
 * id is absent from the layout, and its message carries the quoted field text.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;

public class ManageMemberAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<ManageMemberAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final ManageMemberAdapter.ViewHolder target, Object source) {
    target.ivHeadimage = (HexagonImageView) finder.findRequiredView(source, R.id.iv_headimage, "field 'ivHeadimage'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvGeo = (TextView) finder.findRequiredView(source, R.id.tv_geo, "field 'tvGeo'");
    // tvDistance is filled from the view with id tv_count, the same id its annotation in
    // ViewHolder names.
    target.tvDistance = (TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvDistance'");
    target.motoRole = (TextView) finder.findRequiredView(source, R.id.moto_role, "field 'motoRole'");
    target.more = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.item = (RelativeLayout) finder.findRequiredView(source, R.id.item, "field 'item'");
  }

  /**
   * Nulls every field that inject set, dropping the holder's references to the row views.
   */
  public void reset(ManageMemberAdapter.ViewHolder target) {
    target.ivHeadimage = null;
    target.tvName = null;
    target.tvGeo = null;
    target.tvDistance = null;
    target.motoRole = null;
    target.more = null;
    target.item = null;
  }
}
