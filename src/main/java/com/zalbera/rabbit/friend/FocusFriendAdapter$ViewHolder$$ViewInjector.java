/*
 * Fills the seven view fields of FocusFriendAdapter.ViewHolder from a row view by resource id, and
 * clears them again; ButterKnife.inject in the holder's constructor reaches inject, and reset
 * drops the view references.
 */
package com.zalbera.rabbit.friend;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;

public class FocusFriendAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<FocusFriendAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final FocusFriendAdapter.ViewHolder target, Object source) {
    // findRequiredView fails with an exception naming the field when the id is absent from the row
    // layout, so each of these ids must exist there.
    target.iv_headimage = (HeadView) finder.findRequiredView(source, R.id.iv_headimage, "field 'iv_headimage'");
    target.itemName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'itemName'");
    target.tv_geo = (TextView) finder.findRequiredView(source, R.id.tv_geo, "field 'tv_geo'");
    target.focus_image = (ImageView) finder.findRequiredView(source, R.id.focus_image, "field 'focus_image'");
    // No cast here, because item_main is declared as a plain View.
    target.item_main = finder.findRequiredView(source, R.id.item_main, "field 'item_main'");
    target.sdv_role = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_role, "field 'sdv_role'");
    target.v_jerseys = (JerseysImagesView) finder.findRequiredView(source, R.id.v_jerseys, "field 'v_jerseys'");
  }

  public void reset(FocusFriendAdapter.ViewHolder target) {
    target.iv_headimage = null;
    target.itemName = null;
    target.tv_geo = null;
    target.focus_image = null;
    target.item_main = null;
    target.sdv_role = null;
    target.v_jerseys = null;
  }
}
