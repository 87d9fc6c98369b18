/*
 * Lists recommended users with avatar, name, location, introduction, role icon and a follow
 * button. setUsers copies the given users into the adapter's own list, replacing the old ones.
 * Each holder keeps the user it last bound, and one FocusClickListener per holder, attached to
 * both the follow button and the whole row in the constructor, works from that holder's user. The
 * userId given at construction is kept in a package-level field.
 */
package com.zalbera.rabbit.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.QueryUserInfoResult;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Description：推荐达人适配器
 */
public class FamousPersonAdapter extends RecyclerView.Adapter {
    private ArrayList<QueryUserInfoResult> users;
    private int avatarSize;
    private Context context;
    String userId;

    public FamousPersonAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        users = new ArrayList<>();

        // Avatar decode size in pixels, taken from the dynamic-avatar dimension.
        avatarSize = context.getResources().getDimensionPixelOffset(R.dimen.frg_dynamic_avatar_size);
    }

    /**
     * Null empties the list; only the elements of the given list are kept, not the list itself.
     */
    public void setUsers(ArrayList<QueryUserInfoResult> users) {
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_famous_person, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PersonViewHolder) {
            ((PersonViewHolder) holder).bind(users.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {
        final FamousPersonAdapter adapter = FamousPersonAdapter.this;
        HexagonImageView avatarView;
        TextView nameView;
        TextView addressView;
        TextView followButton;
        TextView infoView;
        SimpleDraweeView roleView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            avatarView = (HexagonImageView) itemView.findViewById(R.id.sdv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            followButton = (TextView) itemView.findViewById(R.id.tv_btn_focus);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
            // Listeners are attached once here rather than in bind, because the listener reads the
            // holder's current user.
            followButton.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
            roleView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_role);
        }

        public void bind(QueryUserInfoResult user) {
            // A null user leaves the row as it was last bound.
            if (user != null) {
                this.user = user;
                UiHelper.loadImage(avatarView, user.avatar, avatarSize, avatarSize);
                nameView.setText(user.username);
                // Location is shown as province and city joined by a middle dot.
                addressView.setText(user.province + "·" + user.city);
                // Falls back to a placeholder text when there is no role or the first role has no
                // introduction.
                if (user.roles == null || user.roles.length < 1 || TextUtils.isEmpty(user.roles[0].introduction)) {
                    infoView.setText("暂无简介");
                } else {
                    infoView.setText(user.roles[0].introduction);
                }
                // Status 1 or 2 counts as followed and disables the button; any other value shows
                // an enabled follow button.
                if (user.followStatus == 2 || user.followStatus == 1) {
                    //已经是好友或已关注
                    followButton.setText("已关注");
                    followButton.setEnabled(false);
                } else {
                    //未关注
                    followButton.setText("+关注");
                    followButton.setEnabled(true);
                }
                // The role icon is shown only when the first role has a non-empty icon.
                if (user.roles != null && user.roles.length > 0) {
                    if (!TextUtils.isEmpty(user.roles[0].icon)) {
                        roleView.setVisibility(View.VISIBLE);
                        UiHelper.loadImage(roleView, user.roles[0].icon, context.getResources().getDimensionPixelSize(R.dimen.common_id_icon), context.getResources().getDimensionPixelSize(R.dimen.common_id_icon));
                    } else {
                        roleView.setVisibility(View.GONE);
                    }
                } else {
                    roleView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Last bound user, read by FocusClickListener.
         */
        QueryUserInfoResult user;

        private View.OnClickListener clickListener = new FocusClickListener(this);
    }
}
