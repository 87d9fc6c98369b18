/*
 * Lists friends with a selection checkbox so some can be invited. setFriends replaces the contents
 * of the adapter's own list and refreshes. Each row shows location, name and avatar. It also shows
 * either a fixed label, when the friend already has a role, or a checkbox wired to a shared click
 * listener that finds the friend through a view tag. Avatar sizes scale from a 720-pixel-wide
 * reference screen.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendAdapter extends UltimateViewAdapter {
    /**
     * Ratio of screen width to 720, computed once. A 1080-pixel-wide screen gives 1.5, so avatars
     * load at 120 by 120 pixels.
     */
    private float scale = 0;
    private View.OnClickListener clickListener;
    List<Friend> friends;
    private Context context;

    public InviteFriendAdapter(Context context) {
        super();
        // One listener instance serves every row; it gets the Friend through the R.id.tag_model
        // tag set in bind.
        clickListener = new InviteFriendClickListener(this);
        this.context = context;
        friends = new ArrayList<Friend>();
        scale = (float) (DisplayUtils.getScreenWidth(context) * 1.0 / 720);
    }

    /**
     * Returns the live internal list, so changes made through it reach the adapter's rows.
     */
    public List<Friend> getFriends() {
        return friends;
    }

    /**
     * Copies entries into the existing list rather than keeping the caller's list. Null or empty
     * input leaves the adapter empty.
     */
    public void setFriends(List<Friend> friends) {
        this.friends.clear();
        if (friends != null && friends.size() > 0)
            this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_relation_friend, viewGroup, false);
        return new FriendViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return friends.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position returns the same header id.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FriendViewHolder)
            ((FriendViewHolder) viewHolder).bind(friends.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    private class FriendViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView geoView, nameView;
        private CheckBox checkBox;
        private HexagonImageView avatarView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            geoView = (TextView) itemView.findViewById(R.id.tv_geo);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            // The checkbox is shown on every row; bind then decides whether it acts as a checkbox
            // or as a label.
            checkBox.setVisibility(View.VISIBLE);
            avatarView = (HexagonImageView) itemView.findViewById(R.id.iv_headimage);
        }

        public void bind(Friend friend, int position) {
            if (friend != null) {
                String province = friend.getProvince(), city = friend.getCity();
                String geoText = "";
                // Province and city win when both are present. Otherwise geo is split on "#", so
                // "A#B#C" shows "A · B", and a value with fewer than two parts is shown unchanged.
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                    geoText = province + " · " + city;
                } else {
                    geoText = friend.getGeo();
                    if (!TextUtils.isEmpty(geoText) && geoText.contains("#")) {
                        String[] geos = geoText.split("#");
                        if (geos.length > 1)
                            geoText = String.format("%s · %s", geos[0], geos[1]);
                    }
                }
                // A positive role marks a friend who has already joined. The button image becomes
                // transparent and both listeners are removed, so a recycled row cannot be toggled.
                if (friend.getMyrole() > 0) {
                    checkBox.setText("已加入");
                    checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    checkBox.setOnClickListener(null);
                    itemView.setOnClickListener(null);
                } else {
                    // Each branch sets the button, text and listeners again, since a recycled
                    // holder may last have shown the other case.
                    checkBox.setButtonDrawable(R.drawable.check_box_selector);
                    checkBox.setText("  ");
                    checkBox.setSelected(friend.isSelected());
                    checkBox.setOnClickListener(clickListener);
                    itemView.setOnClickListener(clickListener);
                    checkBox.setTag(R.id.tag_model, friend);
                    itemView.setTag(R.id.tag_model, friend);
                }
                geoView.setText(geoText);
                nameView.setText(friend.getUsername());
                if (TextUtils.isEmpty(friend.getAvatar())) {
                    // Clearing with a null URI keeps a recycled row from showing the previous
                    // friend's avatar.
                    avatarView.setImageURI((android.net.Uri) null);
                } else {
                    UiHelper.loadImage(avatarView, friend.getAvatar(), (int) (scale * 80), (int) (scale * 80));
                }
            }
        }
    }

    public void setFriendSelectListener(FriendSelectListener listener) {
        this.listener = listener;
    }

    FriendSelectListener listener;

    public static interface FriendSelectListener {
        void onFriendsSelected(List<Friend> friends);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }
}
