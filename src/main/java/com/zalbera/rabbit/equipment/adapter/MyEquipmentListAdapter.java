/*
 * Shows a user's Equipment list in an UltimateRecyclerView as item_my_entrepot rows, with no
 * headers. onCreateViewHolder inflates a row whose inner ViewHolder binds its child views when
 * constructed. onBindViewHolder fills the photo, a name built from brand, model and optional year,
 * and a distance line. It also shows a cover and a flag for items whose status is 0.
 */
package com.zalbera.rabbit.equipment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.equipment.model.Equipment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class MyEquipmentListAdapter extends UltimateViewAdapter {
	/**
	 * Kept by reference; null is reported as zero rows.
	 */
	List<Equipment> equipments;
	Context mContext;

	public MyEquipmentListAdapter(Context mContext, List<Equipment> equipments) {
		this.equipments = equipments;
		this.mContext = mContext;
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		// The null parent means the row's XML root layout parameters are not applied.
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_entrepot, null);
		return new ViewHolder(v);
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public int getAdapterItemCount() {
		return equipments != null ? equipments.size() : 0;
	}

	@Override
	public long generateHeaderId(int position) {
		return -1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only holders from onCreateViewHolder are filled, and position indexes equipments
		// directly.
		if (ViewHolder.class.isInstance(holder)) {
			ViewHolder h = (ViewHolder) holder;
			Equipment equipment = equipments.get(position);
			if (equipment != null) {
				// The load size is fixed at 314 by 252 dp converted to pixels for this context,
				// not the view's measured size.
				UiHelper.loadImage(h.ivImg, equipment.getPhoto(), DisplayUtils.dp2px(mContext, 314f), DisplayUtils.dp2px(mContext, 252f));
				// Parts are joined with single spaces, and the year and its space are dropped when
				// the year is null or empty. For example, brand "A", model "B" and an empty year
				// give "A B".
				h.tvName.setText(equipment.getBrandName() + " " + equipment.getModelName() +
						(TextUtils.isEmpty(equipment.getPublishYear()) ? "" : (" " + equipment.getPublishYear())));
				// Null, empty or exactly "0" selects the zero-distance text. Any other text, such
				// as "0.0", goes to the parsing branch.
				if (TextUtils.isEmpty(equipment.getTotalDis()) || "0".equals(equipment.getTotalDis())) {
					h.tvDistance.setText(mContext.getString(R.string.act_my_entrepot_item_distance_zero));
				} else {
					// Float.valueOf throws NumberFormatException for text that is not a number, so
					// such a value ends the bind with an exception.
					float totalDis = Float.valueOf(equipment.getTotalDis());
					// The parsed value is divided by 1000 before formatting, so "12500" reaches
					// the format string as 12.5.
					h.tvDistance.setText(mContext.getString(R.string.act_my_entrepot_item_distance, totalDis / 1000f));
				}
				// Status 0 shows both the cover and the flag, and any other status hides both. The
				// else branch is what clears them on recycled rows.
				if (equipment.getStatus() == 0) {
					// 退役
					h.vCover.setVisibility(View.VISIBLE);
					h.tvFlagDecommission.setVisibility(View.VISIBLE);
				} else {
					h.vCover.setVisibility(View.GONE);
					h.tvFlagDecommission.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	static class ViewHolder extends UltimateRecyclerviewViewHolder {
		@InjectView(R.id.iv_img)
		SimpleDraweeView ivImg;
		@InjectView(R.id.tv_name)
		TextView tvName;
		@InjectView(R.id.tv_count)
		TextView tvDistance;
		@InjectView(R.id.v_cover)
		View vCover;
		@InjectView(R.id.tv_flag_decommission)
		TextView tvFlagDecommission;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}
}
