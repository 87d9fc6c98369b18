/*
 * Shows team members in an UltimateRecyclerView, grouped by role. Members accumulate through
 * addMembers and are emptied by clearMembers. onBindViewHolder maps the adapter position to a list
 * index and then runs five binders, which fill the avatar, name, distance and join time, the role
 * label, the group head section, the jersey icons and the role icon. Grouping assumes the list is
 * already ordered by role, because bindHeader starts a group only where a member's role differs
 * from the previous member's. headerMode both shifts positions and decides whether the head
 * section is shown.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DateUtils;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.MotoMember;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeamNumberAdapter extends UltimateViewAdapter{

	private Context context = null;
	private List<MotoMember> members = null;
	/**
	 * The ratio of screen width to 720 px; on a 1080 px wide screen it is 1.5, so avatars load at
	 * 96 × 1.5 = 144 px.
	 */
	private float scale = 0;
	private int headerMode = 1;
	private int iconSize;

	class ViewHolder extends UltimateRecyclerviewViewHolder{
		@InjectView(R.id.tv_alpha)
		TextView tvAlpha;
		@InjectView(R.id.sdv_avatar)
		HexagonImageView sdvAvatar;
		@InjectView(R.id.tv_join_time)
		TextView tvJoinTime;
		@InjectView(R.id.tv_total_dis)
		TextView tvTotalDis;
		@InjectView(R.id.tv_name)
		TextView tvName;
		@InjectView(R.id.v_head_line)
		View vHeadLine;
		@InjectView(R.id.v_item_line)
		View vItemLine;
		@InjectView(R.id.ll_head)
		LinearLayout llHead;
		@InjectView(R.id.sdv_role)
		SimpleDraweeView sdv_role;

		@InjectView(R.id.v_jerseys)
		JerseysImagesView v_jerseys;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	public TeamNumberAdapter(Context context,int headerMode){
		this.context = context;
		members = new ArrayList<MotoMember>();
		scale = DisplayUtils.getScreenWidth(context) * 1.0f / 720;
		iconSize = context.getResources().getDimensionPixelSize(R.dimen.common_id_icon);
		this.headerMode = headerMode;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		// No separate header holder is built; group heads are drawn inside each row through
		// llHead.
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(ViewHolder.class.isInstance(holder)){

		}
	}

	public void addMembers(List<MotoMember> newMembers){
		if(newMembers != null){
			members.addAll(newMembers);
			notifyDataSetChanged();
		}
	}
	
	public List<MotoMember> getMembers(){
		return members;
	}
	public void clearMembers(){
		if(members != null){
			members.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		// Inflating with a null parent means the layout_* attributes on the item's root are not
		// applied.
		View view = LayoutInflater.from(context).inflate(R.layout.team_number_item, null);
		return new ViewHolder(view);
	}

	@Override
	public int getAdapterItemCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public long generateHeaderId(int position) {
		// Every position gets its own id, offset by 10000, so no two rows share a sticky header.
		return position + 10000;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if( ViewHolder.class.isInstance(holder)){
			ViewHolder viewHolder = (ViewHolder) holder;
			// In headerMode 1, positions above 0 are reduced by one, so positions 0 and 1 both
			// bind member 0 and position 3 binds member 2. In other modes the position is used as
			// is. Position 0 or below always maps to member 0.
			if(position > 0){
				if(headerMode == 1){
					position -- ;
				}
			}else {
				position = 0;
			}
			bindInfo(viewHolder, position);
			bindAlpha(viewHolder, position);
			bindHeader(viewHolder, position);
			bindJerseys(viewHolder,position);
			bindRoles(viewHolder,position);
		}
	}

	private void bindHeader(ViewHolder holder, int position) {
		// The position == 0 test short-circuits, so index position - 1 is read only when it is at
		// least 0.
		if(position == 0 || members.get(position).getMyrole() != members.get(position - 1).getMyrole()){
			holder.vItemLine.setVisibility(View.GONE);
			// headerMode 0 keeps the head section hidden even at the start of a group, while the
			// item divider is still hidden there.
			if(headerMode != 0){
				holder.llHead.setVisibility(View.VISIBLE);
			}else{
				holder.llHead.setVisibility(View.GONE);
			}
			if(position == 0){
				// The first group has no divider line above its head.
				holder.vHeadLine.setVisibility(View.GONE);
			}else{
				holder.vHeadLine.setVisibility(View.VISIBLE);
			}
		}else{
			holder.vItemLine.setVisibility(View.VISIBLE);
			holder.llHead.setVisibility(View.GONE);
		}
	}

	private void bindInfo(ViewHolder holder, int position) {
		if(!TextUtils.isEmpty(members.get(position).getAvatar())){
			UiHelper.loadImage(holder.sdvAvatar, members.get(position).getAvatar(),(int)(96 * scale) ,(int)(96 * scale));
		}else{
			// Clearing to Uri.EMPTY stops a recycled row from still showing the previous member's
			// avatar.
			holder.sdvAvatar.setImageURI(Uri.EMPTY);
		}
		holder.tvName.setText(members.get(position).getUsername());

		// The distance is divided by 1000 and truncated, then shown plus one: 2500 gives 2, which
		// is displayed as 3.
		int wholeKm = (int)(members.get(position).getWholeDis() / 1000.0);

		holder.tvTotalDis.setText(String.format(context.getResources().getString(R.string.motorcade_number_dis), wholeKm + 1));
		holder.tvJoinTime.setText(String.format(context.getResources().getString(R.string.motorcade_team_join_time), DateUtils.parseTimestampToDate(members.get(position).getCreateTime())));
	}

	private void bindAlpha(ViewHolder holder, int position) {
		holder.tvAlpha.setVisibility(View.VISIBLE);
		// Role 3 shows the founder label, 2 the manager label and 1 the ordinary label; any other
		// value hides the label. The same string is passed as both text and default.
		if(members.get(position).getMyrole() == 3){
			UiHelper.setTextOrDefault(holder.tvAlpha, context.getResources().getString(R.string.motorcade_team_founder),
					context.getResources().getString(R.string.motorcade_team_founder));
		}else if(members.get(position).getMyrole() == 2){
			UiHelper.setTextOrDefault(holder.tvAlpha, context.getResources().getString(R.string.motorcade_team_manager),
					context.getResources().getString(R.string.motorcade_team_manager));
		}else if(members.get(position).getMyrole() == 1){
			UiHelper.setTextOrDefault(holder.tvAlpha, context.getResources().getString(R.string.motorcade_team_ordinary),
					context.getResources().getString(R.string.motorcade_team_ordinary));
		}else{
			holder.tvAlpha.setVisibility(View.GONE);
		}
	}
	private void bindJerseys(ViewHolder holder,int position){

		// A null or empty jersey array hides the view, so recycled rows do not keep the previous
		// member's jerseys.
		if(members.get(position).getJerseys() != null && members.get(position).getJerseys().length > 0){
			holder.v_jerseys.setVisibility(View.VISIBLE);
			holder.v_jerseys.setJerseys(members.get(position).getJerseys());
		}else{
			holder.v_jerseys.setVisibility(View.GONE);
		}
	}
	private void bindRoles(ViewHolder holder,int position) {
		if(members.get(position).getRoles() != null && members.get(position).getRoles().length > 0){
			// Only the first role's icon is shown, and a role with an empty icon hides the view.
			if(!TextUtils.isEmpty(members.get(position).getRoles()[0].icon)){
				holder.sdv_role.setVisibility(View.VISIBLE);
				UiHelper.loadImage(holder.sdv_role, members.get(position).getRoles()[0].icon, iconSize,iconSize);
			}else {
				holder.sdv_role.setVisibility(View.GONE);
			}
		}else{
			holder.sdv_role.setVisibility(View.GONE);
		}
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}
}
