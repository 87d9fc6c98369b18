/*
 * Shows recommended users in a HandleAdapter list, each row with avatar, name, region, jersey and
 * role badges and a follow-state icon. The adapter owns the Friend list; createDataViewHolder
 * inflates item_recommand, and bindDataViewHolder passes the friend and its position to
 * FocusFriendViewHolder.bind. Taps on the row body or the follow icon go through
 * FocusFriendClickListener to the FocusClickListener supplied at construction, as the tapped
 * view's id plus the position last bound.
 */
package com.zalbera.rabbit.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.zalbera.rabbit.widget.recyclerview.HandleAdapter;
import com.zalbera.rabbit.widget.recyclerview.HandleViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FocusFriendAdapter extends HandleAdapter {
    /**
     * Package-visible so that FocusFriendClickListener can reach it through the holder's adapter
     * field.
     */
    FocusClickListener clickListener;
    private List<Friend> friends;
    private Context context;

    public FocusFriendAdapter(Activity context, FocusClickListener clickListener) {
        this.context = context;
        // Starts as an empty list, so getDataItemCount returns 0 before setFriends is called. A
        // list passed later must not be null, because size is called on it.
        friends = new ArrayList<Friend>();
        this.clickListener = clickListener;
    }

    public void setFriends(List<Friend> friends) {
        this.friends = friends;
    }

    public void removeFriend(Friend friend) {
        // indexOf finds the item with equals, and a friend not in the list gives -1, which
        // triggers no notification.
        int index = friends.indexOf(friend);
        if (index >= 0) {
            notifyDataItemChanged(index);
        }
    }

    /**
     * 获取好友
     */
    public Friend getFriend(int postion) {
        // A null list gives null, but an index outside the list throws, as List.get does.
        return friends == null ? null : friends.get(postion);
    }

    @Override
    public void bindDataViewHolder(HandleViewHolder holder, int position) {
        // Holders of any other type produced by HandleAdapter are left alone.
        if (FocusFriendViewHolder.class.isInstance(holder)) {
            ((FocusFriendViewHolder) holder).bind(friends.get(position), position);
        }
    }

    @Override
    public HandleViewHolder createDataViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_recommand, null);
        return new FocusFriendViewHolder(view);
    }

    @Override
    public int getDataItemCount() {
        return friends.size();
    }

    public class FocusFriendViewHolder extends HandleViewHolder {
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
        @InjectView(R.id.v_jerseys)
        JerseysImagesView v_jerseys;
        @InjectView(R.id.sdv_role)
        SimpleDraweeView sdv_role;
        int avatarSize;
        /**
         * -1 until the first bind, so a click before then reports position -1.
         */
        int position = -1;
        /**
         * Lets the top-level FocusFriendClickListener reach the adapter's clickListener.
         */
        final FocusFriendAdapter adapter = FocusFriendAdapter.this;

        public FocusFriendViewHolder(View view) {
            super(view);
            // Must run before the listeners are set below, because item_main and focus_image are
            // null until injected.
            ButterKnife.inject(this, view);
            item_main.setOnClickListener(onClickListener);
            focus_image.setOnClickListener(onClickListener);
            // The role icon reuses the common_id_icon dimension as both its width and its height.
            avatarSize = view.getResources().getDimensionPixelSize(R.dimen.common_id_icon);
        }

        public void bind(Friend friend, int position) {
            this.position = position;
            if (friend != null) {
                // An empty avatar URL leaves the image as it is, so a recycled row can still show
                // the previous friend's avatar.
                if (!TextUtils.isEmpty(friend.getAvatar()))
                    iv_headimage.setImageURI(Uri.parse(friend.getAvatar()));
                itemName.setText(friend.getUsername());
                if (friend != null) {
                    if (friend.getJerseys() != null && friend.getJerseys().length > 0) {
                        v_jerseys.setVisibility(View.VISIBLE);
                        v_jerseys.setJerseys(friend.getJerseys());
                    } else {
                        v_jerseys.setVisibility(View.GONE);
                    }
                    if (friend.getRoles() != null && friend.getRoles().length > 0) {
                        if (!TextUtils.isEmpty(friend.getRoles()[0].icon)) {
                            sdv_role.setVisibility(View.VISIBLE);
                            UiHelper.loadImage(sdv_role, friend.getRoles()[0].icon, avatarSize, avatarSize);
                        } else {
                            sdv_role.setVisibility(View.GONE);
                        }
                    } else {
                        sdv_role.setVisibility(View.GONE);
                    }
                }
                // The region is shown only when both province and city are non-empty, for example
                // "Guangdong Shenzhen"; otherwise it is cleared.
                if (!TextUtils.isEmpty(friend.getProvince()) && !TextUtils.isEmpty(friend.getCity())) {
                    tv_geo.setText(friend.getProvince() + " " + friend.getCity());
                } else {
                    tv_geo.setText("");
                }
                // Three icons cover the states: 1 and 2 each get their own image, while -2, -1 and
                // every other value share cmm_no_focus.
                switch (friend.getFollowStatus()) {
                    case -2:
                        focus_image.setImageResource(R.mipmap.cmm_no_focus);
                        break;
                    case -1:
                        focus_image.setImageResource(R.mipmap.cmm_no_focus);
                        break;
                    case 1:
                        focus_image.setImageResource(R.mipmap.cmm_focus_comm);
                        break;
                    case 2:
                        focus_image.setImageResource(R.mipmap.cmm_focus);
                        break;
                    default:
                        focus_image.setImageResource(R.mipmap.cmm_no_focus);
                        break;
                }
            }
        }

        private View.OnClickListener onClickListener = new FocusFriendClickListener(this);
    }

    public interface FocusClickListener {
        void onFocusClick(int viewId, int position);
    }
}
