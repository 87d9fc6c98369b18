/*
 * Binds the views of a FocusFriendViewHolder: inject looks up each view by id in the source and
 * stores it in the matching holder field, and reset clears those fields again. Every lookup in
 * inject uses findRequiredView, so a layout missing any of the seven ids fails at inject time with
 * a message naming the field, not later with a null view.
 */
package com.zalbera.rabbit.discover.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;

public class FocusFriendAdapter$FocusFriendViewHolder$$ViewInjector implements ButterKnife.Injector<FocusFriendAdapter.FocusFriendViewHolder> {
  public void inject(ButterKnife.Finder finder, final FocusFriendAdapter.FocusFriendViewHolder target, Object source) {
    target.iv_headimage = (HeadView) finder.findRequiredView(source, R.id.iv_headimage, "field 'iv_headimage'");
    target.itemName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'itemName'");
    target.tv_geo = (TextView) finder.findRequiredView(source, R.id.tv_geo, "field 'tv_geo'");
    target.focus_image = (ImageView) finder.findRequiredView(source, R.id.focus_image, "field 'focus_image'");
    // Kept as a plain View with no cast, because the holder only attaches a click listener to it.
    target.item_main = finder.findRequiredView(source, R.id.item_main, "field 'item_main'");
    target.v_jerseys = (JerseysImagesView)finder.findRequiredView(source, R.id.v_jerseys, "field 'v_jerseys'");
    target.sdv_role = (SimpleDraweeView)finder.findRequiredView(source, R.id.sdv_role, "field 'sdv_role'");
  }

  /**
   * Clears all seven references that inject set, so the holder no longer points at the item's
   * views.
   */
  public void reset(FocusFriendAdapter.FocusFriendViewHolder target) {
    target.iv_headimage = null;
    target.itemName = null;
    target.tv_geo = null;
    target.focus_image = null;
    target.item_main = null;
    target.v_jerseys = null;
    target.sdv_role = null;
  }
}
