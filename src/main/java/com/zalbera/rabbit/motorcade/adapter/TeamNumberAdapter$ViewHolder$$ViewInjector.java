/*
 * Binds the ten view fields of TeamNumberAdapter.ViewHolder for ButterKnife. inject runs when the
 * ViewHolder constructor calls ButterKnife.inject; it looks up each view by id under the source
 * and casts it to the field's type. reset sets the same ten fields back to null so the holder
 * stops referencing those views.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.facebook.drawee.view.SimpleDraweeView;

public class TeamNumberAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<TeamNumberAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final TeamNumberAdapter.ViewHolder target, Object source) {
    // findRequiredView fails when the id is absent from the inflated row. The quoted field name is
    // used in that failure message.
    target.tvAlpha = (TextView) finder.findRequiredView(source, R.id.tv_alpha, "field 'tvAlpha'");
    target.sdvAvatar = (HexagonImageView) finder.findRequiredView(source, R.id.sdv_avatar, "field 'sdvAvatar'");
    target.tvJoinTime = (TextView) finder.findRequiredView(source, R.id.tv_join_time, "field 'tvJoinTime'");
    target.tvTotalDis = (TextView) finder.findRequiredView(source, R.id.tv_total_dis, "field 'tvTotalDis'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // vHeadLine and vItemLine are declared as plain View, so no cast is needed.
    target.vHeadLine = finder.findRequiredView(source, R.id.v_head_line, "field 'vHeadLine'");
    target.vItemLine = finder.findRequiredView(source, R.id.v_item_line, "field 'vItemLine'");
    target.llHead = (LinearLayout) finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.sdv_role = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_role, "field 'sdv_role'");
    target.v_jerseys = (JerseysImagesView) finder.findRequiredView(source, R.id.v_jerseys, "field 'v_jerseys'");
  }

  public void reset(TeamNumberAdapter.ViewHolder target) {
    target.tvAlpha = null;
    target.sdvAvatar = null;
    target.tvJoinTime = null;
    target.tvTotalDis = null;
    target.tvName = null;
    target.vHeadLine = null;
    target.vItemLine = null;
    target.llHead = null;
    target.sdv_role = null;
    target.v_jerseys = null;
  }
}
