/*
 * Feeds a sticky-header list of users who liked something, split into a followed group and an
 * other group. prependFollowingLikers puts the followed users, tagged group 1, at the front,
 * appendLikers adds pages at the end, and clearLikers resets the list and both counters.
 * generateHeaderId derives a header id from each item's group, and onBindHeaderViewHolder titles
 * that header with a count taken from followingCount or from totalCount minus followingCount. Each
 * row and its follow icon share one LikerItemClickListener, which reads the bound item from the
 * view tag; follow requests report back through FollowStatusListener so the row refreshes.
 */
package com.zalbera.rabbit.book.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.friend.follow.FollowManager;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.LikerItemResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AbstractLikerAdapter extends UltimateViewAdapter{
    /**
     * Backing list in display order, followed likers first and then the rest; each item's
     * noBottomLine flag hides the divider under the last row of a block.
     */
    private List<LikerItemResult> likers;
    /**
     * One listener instance serves every row; it tells the follow icon from the row by view id and
     * finds the item through the view tag set in bind.
     */
    private View.OnClickListener itemClickListener = new LikerItemClickListener(this);
    private String contextLabel;
    Context context;
    /**
     * Total number of likers, set by the caller; it is read only to work out the size of the
     * non-followed group for its header.
     */
    private int totalCount;
    /**
     * Size of the last batch passed to prependFollowingLikers; each call replaces it rather than
     * adding to it.
     */
    private int followingCount;

    public AbstractLikerAdapter(Context context) {
        this.context = context;
        contextLabel = context.toString();
        likers=new ArrayList<>();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Marks every item as group 1 so they share one header, hides the divider under the last of
     * them, and inserts them before any existing rows. Null or empty input changes nothing and
     * leaves followingCount untouched.
     */
    public void prependFollowingLikers(List<? extends LikerItemResult> items) {
        if (items != null && !items.isEmpty()) {
            for (LikerItemResult item : items) {
                item.setGroup(1);
            }
            items.get(items.size() - 1).setIsNoBottomLine(true);
            likers.addAll(0,items);
            this.followingCount = items.size();
            notifyDataSetChanged();
        }
    }

    /**
     * The old last row gets its divider back and the new last row loses it, so only the end of the
     * list lacks a divider; null or empty input is ignored.
     */
    public void appendLikers(List<? extends LikerItemResult> items){
        if(items!=null&&!items.isEmpty()){
            if(likers.size()>0){
                likers.get(likers.size()-1).setIsNoBottomLine(false);
            }
            likers.addAll(items);
            if (likers.size() > 0) {
                likers.get(likers.size() - 1).setIsNoBottomLine(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Both counters are zeroed along with the list so header titles do not show old counts after a
     * reload.
     */
    public void clearLikers() {
        if (likers != null) {
            likers.clear();
        }
        followingCount = 0;
        totalCount = 0;
        notifyDataSetChanged();
    }
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_liker_list,parent,false);
        return new LikerViewHolder(view);
    }



    @Override
    public int getAdapterItemCount() {
        return likers.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Rows with the same group yield the same id, so consecutive rows of one group fall under
        // one header; group 1 gives 100001.
        return 100000+likers.get(position).getGroup();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LikerViewHolder) {
            ((LikerViewHolder) holder).bind(likers.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_liker_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position check keeps the list lookup in range. For example, with followingCount 3
        // and totalCount 20, a group 1 header shows the followed title with 3, and a header for
        // any other group shows the other title with 17.
        if (holder instanceof HeaderViewHolder && position < likers.size()) {
            String title = (likers.get(position).getGroup() == 1 ? "我关注的 / " + followingCount : "其他 / " + (totalCount - followingCount));
            ((HeaderViewHolder) holder).setTitle(title);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_header);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }
    private class LikerViewHolder extends UltimateRecyclerviewViewHolder {
        private View rootView;
        private SimpleDraweeView avatarView;
        private TextView nameView;
        private TextView geoView;
        private ImageView statusView;
        private View lineView;

        private SimpleDraweeView roleView;
        private JerseysImagesView jerseysView;

        public LikerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            geoView = (TextView) itemView.findViewById(R.id.tv_item_geo);
            statusView = (ImageView) itemView.findViewById(R.id.iv_item_status);
            lineView = itemView.findViewById(R.id.v_item_line);

            roleView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_role);
            jerseysView = (JerseysImagesView) itemView.findViewById(R.id.v_jerseys);
        }

        /**
         * An empty avatar is cleared so a recycled row does not keep the previous user's picture;
         * the geo text, jerseys and role icon below are reset the same way.
         */
        public void bind(LikerItemResult item) {
            if(!TextUtils.isEmpty(item.getAvatar())){
                avatarView.setImageURI(Uri.parse(item.getAvatar()));
            }else{
                avatarView.setImageURI((Uri) null);
            }
            nameView.setText(item.getUsername());
            geoView.setText("");
            if (!TextUtils.isEmpty(item.getGeo())) {
                // geo is split on "#" and the first two parts are shown, so "A#B#C" gives "A B".
                // With fewer than two parts, the text stays empty.
                String[] geoParts = item.getGeo().split("#");
                if (geoParts.length > 1) {
                    geoView.setText(geoParts[0] + " " + geoParts[1]);
                }
            }
            FollowManager.setFollowIcon(item.getFollowStatus(), statusView);

            lineView.setVisibility(item.isNoBottomLine() ? View.INVISIBLE : View.VISIBLE);
            statusView.setTag(item);
            statusView.setOnClickListener(itemClickListener);
            
            // The signed-in user is compared under both id fields, since either may carry the id;
            // the follow icon is hidden on one's own row.
            if (RabbitDb.getCurrentUserId().equals(item.getUser_id()) || RabbitDb.getCurrentUserId().equals(item.getUserId())) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
            }

            rootView.setTag(item);
            rootView.setOnClickListener(itemClickListener);


            if (item.getJerseys() != null && item.getJerseys().length > 0) {
                jerseysView.setVisibility(View.VISIBLE);
                jerseysView.setJerseys(item.getJerseys());
            } else {
                jerseysView.setVisibility(View.GONE);
            }

            // Only the first role's icon is shown, sized to the common id-icon dimension.
            if (item.getRoles() != null && item.getRoles().length > 0) {
                roleView.setVisibility(View.VISIBLE);
                UiHelper.loadImage(roleView, item.getRoles()[0].icon, context.getResources().getDimensionPixelSize(R.dimen.common_id_icon), context.getResources().getDimensionPixelSize(R.dimen.common_id_icon));
            } else {
                roleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Response callback for a follow request made from a row; it writes the returned follow status
     * into that row's item and redraws the list so the icon updates.
     */
    class FollowStatusListener implements Response.Listener {
        private LikerItemResult likerItem;

        public FollowStatusListener(LikerItemResult likerItem) {
            this.likerItem = likerItem;
        }

        @Override
        public void onResponse(Object o) {
            // The raw response is cast to WebResult<FocuResult>; a result with no data leaves the
            // item unchanged.
            updateFollowStatus((WebResult<FocuResult>) o);
        }

        public void updateFollowStatus(WebResult<FocuResult> result) {
            if (result.getData() != null) {
                likerItem.setFollowStatus(result.getData().getFollowStatus());
                notifyDataSetChanged();
            }
        }
    }
}
