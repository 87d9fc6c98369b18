/*
 * Wires the four image views of `MyAlbumAdapter.ViewHolder` from their ids in the row view.
 * `findRequiredView` fails when any id is missing.
 */
package com.zalbera.rabbit.person.adapter;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MyAlbumAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.adapter.MyAlbumAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.person.adapter.MyAlbumAdapter.ViewHolder target, Object source) {
    target.ivImg0 = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_img0, "field 'ivImg0'");
    target.ivImg1 = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
    target.ivImg2 = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_img2, "field 'ivImg2'");
    target.ivImg3 = (SimpleDraweeView) finder.findRequiredView(source, R.id.iv_img3, "field 'ivImg3'");
  }

  /**
   * Clears all four image references so the holder no longer keeps the views.
   */
  public void reset(com.zalbera.rabbit.person.adapter.MyAlbumAdapter.ViewHolder target) {
    target.ivImg0 = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
  }
}
