package com.zalbera.rabbit.motorcade.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.BasePopupWindow;
import com.zalbera.rabbit.motorcade.model.InviteResult;
import com.zalbera.rabbit.motorcade.model.MyApply;
import com.zalbera.rabbit.util.PathUtils;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's pending applications followed by team invitations in one list, each group under
 * its own header.
 */
public class TeamInviteAdapter  extends UltimateViewAdapter {

	Context context;	
	private String contextDescription;
	List items;
	
	MenuItem menuItem;
	
	private int applyCount = 0;
	private int inviteCount = 0;
	
	ProgressDialog progressDialog = null;
	
	private float scale = 0;
	
	

	/**
	 * Applications are added before invitations, so indices below applyCount hold MyApply rows.
	 * The last element of each non-empty list is flagged noBottom on the caller's own objects,
	 * which hides the divider under the final row of each group. A null or empty list adds nothing
	 * and leaves its count at 0.
	 */
	public TeamInviteAdapter(Context context,List<InviteResult> inviteResults,List<MyApply> apply){
		this.context = context;
		this.contextDescription = context.toString();
		items = new ArrayList();
		if(apply != null && !apply.isEmpty()){
			apply.get(apply.size()-1).noBottom = true;
			items.addAll(apply);
			applyCount = apply.size();
		}
		if(inviteResults != null && !inviteResults.isEmpty()){
			inviteResults.get(inviteResults.size() - 1).noBottom = true;
			items.addAll(inviteResults);
			inviteCount = inviteResults.size();
		}
		
		// Ratio of screen width to a 720-pixel design width; a 1080-pixel-wide screen gives 1.5.
		scale = DisplayUtils.getScreenWidth(context) * 1.0f / 720;
	}
	
	public void setMenuItem(MenuItem item){
		menuItem = item;
	}
	
	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.motorcade_apply_invite, null);
		return new InviteViewHolder(view);
	}
	
	@Override
	public int getAdapterItemCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Rows with equal ids share one header, so every invitation maps to 10000 and every
	 * application to 100002, which gives one header per group. Any other type falls back to the
	 * invitation id.
	 */
	@Override
	public long generateHeaderId(int position) {
		if(items.get(position) instanceof InviteResult){
			return 10000;
		}else {
			if(items.get(position) instanceof MyApply){
				return 100002;
			}
		}
		return  10000;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof InviteViewHolder){
			Object data = items.get(position);
			if(data instanceof  InviteResult){
				((InviteViewHolder) holder).bind((InviteResult) data);
			}else if(data instanceof MyApply){
				((InviteViewHolder) holder).bindApply((MyApply) data);
			}

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_liker_header, null);
		return new HeaderViewHolder(view);
	}

	/**
	 * The title follows the type of the row at i and shows the size of that whole group.
	 */
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		if((items.get(position)) instanceof MyApply){
			((HeaderViewHolder)holder).setTitle(String.format(context.getResources().getString(R.string.motorcade_applying_num), applyCount));
		}else if((items.get(position)) instanceof InviteResult){
			((HeaderViewHolder)holder).setTitle(String.format(context.getResources().getString(R.string.motorcade_invite_num), inviteCount));
		}
	}



	private class HeaderViewHolder extends RecyclerView.ViewHolder{
		private TextView headerText;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			headerText = (TextView) itemView.findViewById(R.id.tv_item_header);
		}

		public void setTitle(String string){
			headerText.setText(string);
		}

	}
	class InviteViewHolder extends UltimateRecyclerviewViewHolder {
		final TeamInviteAdapter adapter = TeamInviteAdapter.this;
		private SimpleDraweeView logo;
		private TextView nameView;
		private TextView contentView;
		TextView cancelView;
		private View line;
		private View rootView;
		ImageView dot;

		BasePopupWindow popup;

		public InviteViewHolder(View itemView) {
			super(itemView);
		
			bindViews(itemView);
		}
		private void bindViews(View itemView) {
			rootView = itemView;
			logo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			contentView = (TextView) itemView.findViewById(R.id.tv_content);
			cancelView = (TextView) itemView.findViewById(R.id.tv_cancel);
			line = itemView.findViewById(R.id.v_item_line);
			dot = (ImageView) itemView.findViewById(R.id.iv_item_dot);
		}
		
		private void loadLogo(InviteResult model){
			if(!TextUtils.isEmpty(model.team.logo)){
				logo.setImageURI(Uri.parse(model.team.logo));
			}else{
				logo.setImageURI(Uri.EMPTY);
			}
		}
		private void bindTeamName(InviteResult.Team team){
			if(!TextUtils.isEmpty(team.name)){
				nameView.setText(team.name);			
			}
		}
		private void bindInvitor(InviteResult.Invitor invitor){
			String invite = "";
			// Role 3 gets the founder prefix and role 2 the manager prefix. Any other role gets
			// none, and the text then starts with a space when a username is present.
			if(invitor.myrole == 3){
				invite += context.getResources().getString(R.string.motorcade_founder);
			}else if(invitor.myrole == 2){
				invite += context.getResources().getString(R.string.motorcade_manager);
			}
			if(!TextUtils.isEmpty(invitor.username)){
				 invite += " ";
				 invite += invitor.username;
			}
			
			invite += " ";
			invite += context.getResources().getString(R.string.motorcade_invite_msg);
			contentView.setText(invite);
		}
		
		private void bindJoinButton(InviteResult model) {
			cancelView.setText(R.string.motorcade_join_team);
			cancelView.setOnClickListener(new JoinTeamClickListener(this, model));
			
		}

		public void bind(InviteResult model) {
			line.setVisibility(model.noBottom ? View.INVISIBLE : View.VISIBLE);
			// The dot opens the refuse popup for invitations; application rows hide it in
			// bindApply.
			dot.setVisibility(View.VISIBLE);
			if(model != null){
				loadLogo(model);
				// Only when invitor is set are the name, text and click listeners rebound.
				// Otherwise a recycled row keeps those from its previous binding, and only the
				// logo changes.
				if(model.invitor != null){
					bindTeamName(model.team);
					bindInvitor(model.invitor);
					bindJoinButton(model);
					bindDotClick(model);
					bindTeamId(model.team_id);
				}
			}
			
		}	
		
		private void bindDotClick(InviteResult model){
			dot.setOnClickListener(new InviteDotClickListener(this,model));
		}

		/**
		 * The popup is built once per holder and reused. Its refuse listener is replaced on every
		 * show, so it acts on the result passed in this call.
		 */
		final void showRefusePopup(View v,InviteResult result){
			if(popup == null){
				popup = new BasePopupWindow(context);
				popup.inflateContent(R.layout.layout_popup);
			}		
			popup.showAtView(v);
			popup.findView(R.id.ll_pop_refuse).setOnClickListener(new RefuseInviteClickListener(this, result));

		}
		
		private void bindTeamId(String teamId){
			rootView.setOnClickListener(new OpenMotorcadeClickListener(this, teamId));
		}

		/**
		 * Application rows reuse the invitation layout: the button cancels the application and a
		 * click on the row opens the team. Nothing is bound when apply or its teamInfo is null.
		 */
		public void bindApply(MyApply apply){
			dot.setVisibility(View.GONE);
			if(apply != null){
				if(apply.teamInfo != null){
					if(!TextUtils.isEmpty(apply.teamInfo.logo)){
						UiHelper.loadImage(logo, apply.teamInfo.logo,(int)(112 * scale) ,(int)(112 * scale));
					}else{
						logo.setImageURI(Uri.EMPTY);
					}
					nameView.setText(apply.teamInfo.name);
					String description = "";

					if(apply.teamInfo.wholeDis > 0){
						// The distance is wholeDis / 1000 in whole units plus one, so 2500 gives
						// 3. Teams with no distance skip this part.
						description += String.format(context.getResources().getString(R.string.motorcade_number_dis),apply.teamInfo.wholeDis / 1000 + 1);
					}
					if(apply.teamInfo.memberNum > 0){
						description += " ";
						description += String.format(context.getResources().getString(R.string.motorcade_team_numbers),apply.teamInfo.memberNum);
					}

					if(!TextUtils.isEmpty(apply.teamInfo.geocode)){
						description += " ";
						description += PathUtils.getSecondPart(apply.teamInfo.geocode);
					}
					contentView.setText(description);
					cancelView.setText(R.string.motorcade_cancel_apply);
					cancelView.setOnClickListener(new CancelApplyClickListener(this,apply));
					// The numeric team id is turned into the string form that bindTeamId takes.
					bindTeamId("" + apply.teamInfo.id);
				}
			}
		}

	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		return new UltimateRecyclerviewViewHolder(view);
	}
}
