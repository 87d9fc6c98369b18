/*
 * Binds the five child views of a my-equipment row into MyEquipmentListAdapter.ViewHolder and
 * nulls them again on reset. The tvDistance field is taken from the view with id tv_count. vCover
 * is stored as a plain View with no cast, matching its declared type in the holder.
 */
package com.zalbera.rabbit.equipment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyEquipmentListAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<MyEquipmentListAdapter.ViewHolder> {
	public void inject(ButterKnife.Finder finder, final MyEquipmentListAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
		target.ivImg = (SimpleDraweeView) view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_count, "field 'tvDistance'");
		target.tvDistance = (TextView) view;
		view = finder.findRequiredView(source, R.id.v_cover, "field 'vCover'");
		target.vCover = view;
		view = finder.findRequiredView(source, R.id.tv_flag_decommission, "field 'tvFlagDecommission'");
		target.tvFlagDecommission = (TextView) view;
	}

	public void reset(MyEquipmentListAdapter.ViewHolder target) {
		target.ivImg = null;
		target.tvName = null;
		target.tvDistance = null;
		target.vCover = null;
		target.tvFlagDecommission = null;
	}
}
