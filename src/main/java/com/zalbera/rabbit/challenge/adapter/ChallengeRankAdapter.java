/*
 * Builds one ListView row per challenge ranking, from two arrays joined into a single list in
 * primary-then-secondary order. getView reuses rows through a tag-held ViewHolder and resets each
 * optional view on every bind, because a recycled row may still show the previous item. The index
 * where the secondary group begins decides which row shows the extra marker icon, and every row
 * gets a click listener built with this adapter.
 */
package com.zalbera.rabbit.challenge.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.webEntity.QueryUserInfoResult;
import com.zalbera.rabbit.net.webEntity.challenge.ChallengeRank;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事排行数据适配器
 *
 */
public class ChallengeRankAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so a null primary and null secondary give a count of zero instead of failing.
     */
    private List<ChallengeRank> rankList = new ArrayList<ChallengeRank>();
    private int avatarSize;
    /**
     * Stays -1 when secondary is null, which matches no position, so no row shows the marker.
     */
    private int secondGroupStart = -1;
    RankClickListener listener;
    int roleIconSize;

    /**
     * Primary entries come first, then secondary; e.g. 3 primary and 2 secondary give positions
     * 0-2 and 3-4, with secondGroupStart set to 3. An empty secondary array sets it to the list
     * size, which no position reaches.
     */
    public ChallengeRankAdapter(Context context, ChallengeRank[] primary, ChallengeRank[] secondary) {
        this.context = context;
        // Avatar images are requested at 40 dp converted to pixels, matching a square head view.
        avatarSize = DisplayUtils.dp2px(context, 40);
        roleIconSize = context.getResources().getDimensionPixelSize(R.dimen.common_id_icon);
        if (primary != null) {
            for (int i = 0; i < primary.length; i++) {
                rankList.add(primary[i]);
            }
        }
        if (secondary != null) {
            secondGroupStart = rankList.size();
            for (int j = 0; j < secondary.length; j++) {
                rankList.add(secondary[j]);
            }
        }
    }

    public void setListener(RankClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    public ChallengeRank getRankAt(int position) {
        return rankList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getRankAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChallengeRank rank = rankList.get(position);
        final ViewHolder holder;
        // Rows are inflated only when no view is offered for reuse; otherwise the holder is
        // recovered from the tag set here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_challenge_rank, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (rank != null) {
            holder.rank = rank;
            // Concatenating with an empty string turns the numeric rank into text, since setText
            // with a bare int would be read as a resource id.
            holder.tvRank.setText("" + rank.getRank());
            holder.tvDistance.setText(rank.getResult());
            QueryUserInfoResult user = rank.getUserInfo();
            if (user != null) {
                UiHelper.loadImage(holder.ivHead, user.avatar, avatarSize, avatarSize);
                holder.tvCity.setText(user.city);
                holder.tvProvince.setText(user.province);
                //当城市 和省份相同时，省份去掉
                if (!TextUtils.isEmpty(user.city) && user.city.equals(user.province)) {
                    holder.tvProvince.setVisibility(View.GONE);
                } else {
                    holder.tvProvince.setVisibility(View.VISIBLE);
                }
                holder.tvName.setText(user.username);
                // Jerseys are shown only for a non-null, non-empty array; otherwise the view is
                // hidden so a recycled row does not keep old jerseys.
                if (user.jerseys != null && user.jerseys.length > 0) {
                    holder.vJerseys.setVisibility(View.VISIBLE);
                    holder.vJerseys.setJerseys(user.jerseys);
                } else {
                    holder.vJerseys.setVisibility(View.GONE);
                }
                // Only the first role's icon is used, and only when that icon string is non-empty.
                if (user.roles != null && user.roles.length > 0) {
                    if (!TextUtils.isEmpty(user.roles[0].icon)) {
                        holder.sdvRole.setVisibility(View.VISIBLE);
                        UiHelper.loadImage(holder.sdvRole, user.roles[0].icon, roleIconSize, roleIconSize);
                    } else {
                        holder.sdvRole.setVisibility(View.GONE);
                    }
                } else {
                    holder.sdvRole.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(String.valueOf(user.id)) && String.valueOf(user.id).equals(RabbitDb.getCurrentUserId())) {//我的排名特殊处理
                    // The rank number gets a highlight background for the current user's row, and
                    // 0 clears it for others since rows are recycled.
                    holder.tvRank.setBackgroundResource(R.drawable.frg_challenge_rank_mine_bg);
                } else {
                    holder.tvRank.setBackgroundResource(0);
                }
            } else {
                // With no user info every user-bound view is cleared or hidden, so nothing from
                // the reused row carries over.
                holder.ivHead.setImageURI((Uri) null);
                holder.tvCity.setText("");
                holder.tvProvince.setText("");
                holder.tvName.setText("");
                holder.vJerseys.setVisibility(View.GONE);
                holder.sdvRole.setVisibility(View.GONE);
                holder.tvRank.setBackgroundResource(0);
            }
        }
        // The marker shows on the first row of the secondary group, e.g. position 3 in the
        // 3-plus-2 case; when secondGroupStart is 0 the primary group is empty and no marker is
        // shown.
        if (secondGroupStart != 0 && secondGroupStart == position) {
            holder.ivMore.setVisibility(View.VISIBLE);
        } else {
            holder.ivMore.setVisibility(View.GONE);
        }
        // A new listener object is attached on every bind, each built with this adapter.
        convertView.setOnClickListener(new ChallengeRankClickListener(this));
        return convertView;
    }

    /**
     * Receives the ranking of a clicked row.
     */
    public interface RankClickListener {
        void onRankClick(ChallengeRank challengeRank);
    }

    static class ViewHolder {
        /**
         * The ranking last bound to this row, set only when that ranking was non-null.
         */
        ChallengeRank rank;
        @InjectView(R.id.tv_rank)
        TextView tvRank;
        @InjectView(R.id.iv_head)
        SimpleDraweeView ivHead;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_distance)
        TextView tvDistance;
        @InjectView(R.id.tv_province)
        TextView tvProvince;
        @InjectView(R.id.tv_city)
        TextView tvCity;
        @InjectView(R.id.iv_more)
        ImageView ivMore;
        @InjectView(R.id.v_jerseys)
        JerseysImagesView vJerseys;
        @InjectView(R.id.sdv_role)
        SimpleDraweeView sdvRole;

        /**
         * Unlike the recycler holders, this one extends nothing and exists only to cache lookups
         * in the row's tag.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
