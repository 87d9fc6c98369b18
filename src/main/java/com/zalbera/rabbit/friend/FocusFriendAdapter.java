/*
 * Shows a list of Friend records in a RecyclerView, one item_recommand row each, and lets rows
 * react to taps and follow actions. The adapter keeps the list it was given and changes it in
 * place through addFriends and clear, refreshing the whole view each time. onBindViewHolder fills
 * a row from the Friend at that position and attaches new click listeners that carry the position.
 * FollowListener takes a network follow response and writes the new follow status back onto a
 * Friend.
 */
package com.zalbera.rabbit.friend;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.Arrays;
import java.util.List;

public class FocusFriendAdapter extends UltimateViewAdapter {

    Context context;
    List<Friend> friends;
    String userId;
    int source;

    /**
     * Role icon size in pixels, read once from a dimension resource and used as both width and
     * height.
     */
    int avatarSize;

    public FocusFriendAdapter(Context context, List<Friend> friends, int source, String userId) {
        this.context = context;
        this.friends = friends;
        this.source = source;
        this.userId = userId;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.common_id_icon);
    }

    /**
     * Appends to the list given to the constructor, so the caller's list changes too; null input
     * is ignored, while an empty list still triggers a refresh.
     */
    public void addFriends(List<Friend> friendsadd) {
        if (friendsadd != null) {
            friends.addAll(friendsadd);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Wraps the array with Arrays.asList and delegates; a null array does nothing.
     */
    public void addFriends(Friend[] friendsadd) {
        if (friendsadd != null) {
            addFriends(Arrays.asList(friendsadd));
        }

    }

    public void clear() {
        friends.clear();
        this.notifyDataSetChanged();

    }

    /**
     * A null list yields null, and an index outside the list throws from List.get.
     */
    public Friend getFriend(int position) {
        return friends == null ? null : friends.get(position);
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @InjectView(R.id.iv_headimage)
        HeadView iv_headimage;
        @InjectView(R.id.tv_name)
        TextView itemName;
        @InjectView(R.id.tv_geo)
        TextView tv_geo;
        @InjectView(R.id.focus_image)
        ImageView focus_image;
        @InjectView(R.id.item_main)
        View item_main;
        @InjectView(R.id.sdv_role)
        SimpleDraweeView sdv_role;
        @InjectView(R.id.v_jerseys)
        JerseysImagesView v_jerseys;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recommand, null);
        return new ViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Offsets the position by a fixed amount, so position 3 gives 10089.
        return position + 10086;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only ViewHolder rows are filled; the plain holders from getViewHolder are left
        // untouched.
        if (ViewHolder.class.isInstance(holder)) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.iv_headimage.setImageURI(Uri.parse(friends.get(position).getAvatar()));
            viewHolder.itemName.setText(friends.get(position).getUsername());
            // The location shows as the province, a space, then the city, but only when both are
            // non-empty. Otherwise it is set to empty so a recycled row does not keep the previous
            // friend's text.
            if (!TextUtils.isEmpty(friends.get(position).getProvince()) && !TextUtils.isEmpty(friends.get(position).getCity())) {
                viewHolder.tv_geo.setText(friends.get(position).getProvince() + " " + friends.get(position).getCity());
            } else {
                viewHolder.tv_geo.setText("");
            }
            FollowManager.setFollowIcon(friends.get(position).getFollowStatus(), viewHolder.focus_image);
            // The listeners created at each bind replace those left on a recycled row, so taps
            // report the current position.
            viewHolder.item_main.setOnClickListener(new FocusFriendClickListener(this, position));
            viewHolder.focus_image.setOnClickListener(new FocusFriendActionListener(this, position));

            if (friends != null) {
                Friend friend = friends.get(position);
                if (friend != null) {
                    // Each visibility branch sets its state explicitly because rows are reused; a
                    // null or empty jersey array hides the view.
                    if (friend.getJerseys() != null && friend.getJerseys().length > 0) {
                        viewHolder.v_jerseys.setVisibility(View.VISIBLE);
                        viewHolder.v_jerseys.setJerseys(friend.getJerseys());
                    } else {
                        viewHolder.v_jerseys.setVisibility(View.GONE);
                    }

                    //设置身份
                    if (friend.getRoles() != null && friend.getRoles().length > 0) {
                        // Only the first role is shown, and only if its icon text is non-empty; a
                        // missing role list or a blank icon hides the view.
                        if (!TextUtils.isEmpty(friend.getRoles()[0].icon)) {
                            viewHolder.sdv_role.setVisibility(View.VISIBLE);
                            UiHelper.loadImage(viewHolder.sdv_role, friend.getRoles()[0].icon, avatarSize, avatarSize);
                        } else
                            viewHolder.sdv_role.setVisibility(View.GONE);
                    } else
                        viewHolder.sdv_role.setVisibility(View.GONE);
                }
            }

        }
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ViewHolder.class.isInstance(holder)) {
            ViewHolder viewHolder = (ViewHolder) holder;
        }

    }

    /**
     * Sets the follow status of the friend captured when the request was made.
     */
    class FollowListener implements Response.Listener {
        /**
         * Because the lookup happens in the constructor, a response that arrives after the list
         * was cleared or reordered still updates that Friend object, not whatever now sits at the
         * position.
         */
        int position;
        Friend friend;

        public FollowListener(int position) {
            this.position = position;
            this.friend = getFriend(position);
        }

        @Override
        public void onResponse(Object response) {
            // The response is cast to WebResult; any other type throws ClassCastException.
            updateFollowStatus((WebResult) response);
        }

        public void updateFollowStatus(WebResult<FocuResult> response) {
            // Null data leaves the status unchanged and skips the refresh.
            if (response.getData() != null) {// 关注、取消关注成功后,修改外面标识
                Friend f = friend;
                if (f != null) {
                    f.setFollowStatus(response.getData().getFollowStatus());
                    notifyDataSetChanged();
                }
            }
        }
    }
}
