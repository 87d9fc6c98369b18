/*
 * Feeds a RecyclerView list of motorcade members. addMembers appends MotoMember records to members
 * and triggers a full refresh. onBindViewHolder reads the record at the row position to fill
 * avatar, name, distance, location and role. Each row is inflated from item_member_manage, and
 * ButterKnife wires its views into ViewHolder. Taps on the row and on its more view go to separate
 * listener objects, each built with this adapter and the row position. Image sizes follow scale,
 * which the constructor fixes once from the screen width.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.util.FormatUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.event.MotorcadeRoles;
import com.zalbera.rabbit.net.webEntity.MotoMember;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageMemberAdapter extends UltimateViewAdapter {
	Context context;
	List<MotoMember> members = new ArrayList<MotoMember>();
	String motorcadeId = null;
	int type = 0;
	private float scale = 0f;
	String contextDesc;

	public ManageMemberAdapter(Context context, String motorcadeId, int type) {
		this.context = context;
		this.contextDesc = context.toString();
		this.motorcadeId = motorcadeId;
		this.type = type;
		// scale is the screen width over a 720-pixel base, so a 1080-pixel-wide screen gives 1.5
		// and the 90-unit avatar request becomes 135 by 135.
		scale = (float) (DisplayUtils.getScreenWidth(context) * 1.0) / 720.0F;
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_member_manage, null);
		return new ViewHolder(v);
	}

	@Override
	public int getAdapterItemCount() {
		// Counts only member rows; a null list yields 0.
		return members == null ? 0 : members.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (ViewHolder.class.isInstance(holder)) {
			final ViewHolder viewHolder = (ViewHolder) holder;
			if (TextUtils.isEmpty(members.get(position).getAvatar())) {
				viewHolder.ivHeadimage.setImageURI(Uri.parse("res:///" + R.mipmap.default_head));
			} else {
				UiHelper.loadImage(viewHolder.ivHeadimage, members.get(position).getAvatar(),
						(int) (scale * 90), (int) (scale * 90));
			}
			viewHolder.tvName.setText(members.get(position).getUsername());
			// wholeDis goes through FormatUtils.formatDistance unchanged, so that method sets the
			// units and format.
			viewHolder.tvDistance.setText(FormatUtils.formatDistance(members.get(position).getWholeDis()));

			// Province plus city is preferred. Otherwise geo is split on '#' and its first two
			// parts are shown. With fewer than two parts, or neither source present, tvGeo is
			// cleared.
			viewHolder.tvGeo.setText(null);
			if (!TextUtils.isEmpty(members.get(position).getProvince())
					&& !TextUtils.isEmpty(members.get(position).getCity())) {
				viewHolder.tvGeo.setText(members.get(position).getProvince() + " "
						+ members.get(position).getCity());
			} else if (!TextUtils.isEmpty(members.get(position).getGeo())) {
				String[] geoParts = members.get(position).getGeo().split("#");
				if (geoParts.length > 1) {
					viewHolder.tvGeo.setText(geoParts[0] + " " + geoParts[1]);
				}
			}
			// The label text comes from MotorcadeRoles.roleName, and the same text picks the
			// background below.
			viewHolder.motoRole.setText(MotorcadeRoles.roleName(members.get(position).getMyrole()));

			// 根据不同的role设置不同的颜色
			if (MotorcadeRoles.roleName(members.get(position).getMyrole()).equals("队长")) {
				viewHolder.motoRole.setBackgroundResource(R.drawable.rect_radiu_orange);
			} else if (MotorcadeRoles.roleName(members.get(position).getMyrole()).equals("副队长")) {
				viewHolder.motoRole.setBackgroundResource(R.drawable.rect_radiu_blue);
			} else {
				// Every other role gets no text and no background, which also removes a badge left
				// on a recycled holder that last showed one of the two named roles.
				viewHolder.motoRole.setText(null);
				viewHolder.motoRole.setBackgroundResource(0);
			}
			// A new listener is made on every bind and keeps the position passed to this bind.
			viewHolder.item.setOnClickListener(new MemberPersonClickListener(this, position));
			viewHolder.more.setOnClickListener(new MemberOptionsClickListener(this, position, viewHolder));
		}
	}

	@Override
	public long generateHeaderId(int position) {
		// Offsets the position so each row gets its own id; row 3 gives 10003.
		return position + 10000;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (!ViewHolder.class.isInstance(holder)) {
		}
	}

	/**
	 * Holds one row's views. The constructor hands the holder to ButterKnife, which fills the
	 * annotated fields through ManageMemberAdapter$ViewHolder$$ViewInjector.
	 */
	class ViewHolder extends UltimateRecyclerviewViewHolder {
		@InjectView(R.id.iv_headimage)
		HexagonImageView ivHeadimage;

		@InjectView(R.id.tv_name)
		TextView tvName;
		@InjectView(R.id.tv_geo)
		TextView tvGeo;
		@InjectView(R.id.tv_count)
		TextView tvDistance;
		@InjectView(R.id.moto_role)
		TextView motoRole;

		@InjectView(R.id.more)
		View more;

		@InjectView(R.id.item)
		RelativeLayout item;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}

	}

	/**
	 * Appends without checking for duplicates and redraws every row; a null list is ignored.
	 */
	public void addMembers(List<MotoMember> newMembers) {
		if (newMembers != null) {
			this.members.addAll(newMembers);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}
}
