/*
 * Shows a list of friends in a RecyclerView, one card per FriendMid, with avatar, name, total
 * distance, an extra line and optional jersey and role badges. The adapter holds the array and a
 * showSource flag. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindHolder, which inflate item_find_friend and call FindFriendHolder.bind. Each holder remembers
 * its bound FriendMid so that FindFriendClickListener can open that friend's profile on a tap.
 */
package com.zalbera.rabbit.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.FriendMid;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;

public class FindFriendAdpater extends RecyclerView.Adapter {
	/**
	 * Stays null until setFriends is called; getItemCount reports 0 meanwhile, so bindHolder is
	 * never reached with a null array.
	 */
	private FriendMid[] friends;
	/**
	 * Fixed at construction and passed to every bind: true shows the source tab name in extView,
	 * false shows a rounded-up distance instead.
	 */
	boolean showSource;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((FindFriendHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public FindFriendAdpater(boolean showSource) {
		this.showSource = showSource;
	}

	/**
	 * Only stores the reference, so the caller has to notify the adapter itself for the list to
	 * redraw.
	 */
	public void setFriends(FriendMid[] friends) {
		this.friends = friends;
	}

	public FindFriendHolder createHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new FindFriendHolder(inflater.inflate(R.layout.item_find_friend, null));
	}

	public void bindHolder(FindFriendHolder holder, int position) {
		// The modulo leaves any position below the array length unchanged, for example position 2
		// of 3 items gives index 2.
		holder.bind(friends[position % friends.length], showSource);
	}

	@Override
	public int getItemCount() {
		return friends == null ? 0 : friends.length;
	}

	public static class FindFriendHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView avatar;
		public TextView nameView;
		public TextView disView;
		TextView extView;
		/**
		 * 45dp in pixels, used as both the width and the height requested for the avatar image.
		 */
		private int avatarSize;

		private JerseysImagesView jerseysView;

		int roleIconSize;
		private SimpleDraweeView roleIcon;

		public FindFriendHolder(View itemView) {
			super(itemView);
			avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_headimage);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			disView = (TextView) itemView.findViewById(R.id.tv_dis);
			extView = (TextView) itemView.findViewById(R.id.tv_ext);
			itemView.setOnClickListener(clickListener);
			avatarSize = DisplayUtils.dp2px(itemView.getContext(), 45);
			jerseysView = (JerseysImagesView) itemView.findViewById(R.id.v_jerseys);
			roleIconSize = itemView.getResources().getDimensionPixelSize(R.dimen.common_id_icon);
			roleIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_role);
		}

        /**
         * Set at the start of bind and read by FindFriendClickListener, so a tap always acts on
         * the friend last bound to this row.
         */
        FriendMid friendMid;
		public void bind(FriendMid item, boolean showSource) {
			this.friendMid = item;
			Friend friend = item.getFollow();
			UiHelper.loadImage(avatar, friend.getAvatar(), avatarSize, avatarSize);
			nameView.setText(friend.getUsername());
			// The total distance is stored in metres and shown in kilometres to one decimal place,
			// for example 12345 becomes 12.345 and is shown as 12.3.
			float wholeDis = item.getWholeDis() / 1000.0f;
			disView.setText(String.format("总里程：%.1fKM", wholeDis));
			if (showSource) {
				// Only a source that is a valid index into FollowManager.tabNames gets a label; a
				// negative or too large value clears the text, so a recycled row keeps no stale
				// label.
				if (item.getSource() >= 0 && item.getSource() < FollowManager.tabNames.length) {
					extView.setText(FollowManager.tabNames[item.getSource()]);
				} else {
					extView.setText("");
				}
			} else {
				// Adds 1 and truncates, for example 2500 m gives 2.5, then 3.5, then 3, and 3000 m
				// gives 4.
				double tmp = Double.valueOf(friend.getDistance()) / 1000;
				int dis = (int) (tmp + 1);
				extView.setText(String.format("距离：%dkm以内", dis));
			}
            if(friendMid!=null) {
                // The jersey strip is hidden when the friend has no jerseys, so a recycled row
                // does not show the previous friend's jerseys.
                if (friendMid.getFollow().getJerseys() != null && friendMid.getFollow().getJerseys().length > 0) {
                    jerseysView.setVisibility(View.VISIBLE);
                    jerseysView.setJerseys(friendMid.getFollow().getJerseys());
                } else {
                    jerseysView.setVisibility(View.GONE);
                }
                // Only the first role's icon is shown; the badge is hidden when there are no roles
                // or that icon is empty.
                if (friendMid.getFollow().getRoles() != null && friendMid.getFollow().getRoles().length > 0) {
                    if (!TextUtils.isEmpty(friendMid.getFollow().getRoles()[0].icon)) {
                        roleIcon.setVisibility(View.VISIBLE);
                        UiHelper.loadImage(roleIcon, friendMid.getFollow().getRoles()[0].icon, roleIconSize, roleIconSize);
                    } else {
                        roleIcon.setVisibility(View.GONE);
                    }
                } else {
                    roleIcon.setVisibility(View.GONE);
                }
            }
		}

		/**
		 * Field initializers run before the constructor body, so this listener already exists when
		 * the constructor registers it on itemView.
		 */
		private View.OnClickListener clickListener = new FindFriendClickListener(this);
	}

}
