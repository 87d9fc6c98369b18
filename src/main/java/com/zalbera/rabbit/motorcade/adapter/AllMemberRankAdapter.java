/*
 * Shows a ranked list of team members in a RecyclerView, where each row has an avatar, name,
 * distance and place, identity badge, jerseys, role icon and rank number. Rows come from the
 * internal rankingUsers list, which addMembers fills and clearMembers empties. onBindViewHolder
 * hands the entry at the row's position to MemberRankViewHolder.bindItem. The list order is the
 * ranking, since the rank shown is the position plus one. The avatar and role icon sizes are
 * computed once in the constructor and read by every holder.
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

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.RankingUserResult;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.util.PathUtils;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllMemberRankAdapter extends UltimateViewAdapter {
    /**
     * Avatar decode size in pixels, set to 50dp in the constructor and used for both width and
     * height.
     */
    protected int avatarSize = 0;
    private Context context;
    private List<RankingUserResult> rankingUsers;
    /**
     * Edge length in pixels for the role icon, read from the common_id_icon dimension.
     */
    int identityIconSize;

    public AllMemberRankAdapter(Context context) {
        this.context = context;
        rankingUsers = new ArrayList<>();
        avatarSize = DisplayUtils.dp2px(context, 50.0F);
        identityIconSize = context.getResources().getDimensionPixelSize(R.dimen.common_id_icon);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_all_member_rank, parent, false);
        return new MemberRankViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        return rankingUsers == null ? 0 : rankingUsers.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // A header id is the position offset by a fixed constant, so position 0 gives 10086 and
        // position 3 gives 10089.
        return position + 10086;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is created, and onBindHeaderViewHolder below does nothing.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only member rows are bound. Other holder types, such as those from getViewHolder, are
        // left untouched.
        if (holder instanceof MemberRankViewHolder) {
            ((MemberRankViewHolder) holder).bindItem(rankingUsers.get(position), position);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }


    public void clearMembers() {
        if (rankingUsers != null) {
            rankingUsers.clear();
        }
    }

    /**
     * Appends after any existing entries, so clearMembers must run first to replace the list. A
     * null argument is ignored, and neither method sends a change notification.
     */
    public void addMembers(List<RankingUserResult> users) {
        if (rankingUsers != null && users != null) {
            rankingUsers.addAll(users);
        }
    }

    public class MemberRankViewHolder extends UltimateRecyclerviewViewHolder {
        @InjectView(R.id.sdv_avatar)
        SimpleDraweeView sdvAvatar;
        @InjectView(R.id.tv_username)
        TextView tvUsername;
        @InjectView(R.id.tv_info)
        TextView tvInfo;
        @InjectView(R.id.ll_info_layout)
        LinearLayout llInfoLayout;
        @InjectView(R.id.tv_rank)
        TextView tvRank;
        @InjectView(R.id.tv_identity)
        TextView tvIdentity;
        @InjectView(R.id.sdv_role)
        SimpleDraweeView sdv_role;
        @InjectView(R.id.v_jerseys)
        JerseysImagesView v_jerseys;

        public MemberRankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Holders are reused, so each view is shown or hidden explicitly here. A null result
         * returns early and leaves the row with whatever it last displayed.
         */
        public void bindItem(RankingUserResult result, int position) {
            if (result == null) return;
            // The avatar is decoded at avatarSize square. The old controller is passed on so
            // Fresco can reuse it when the row is rebound.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(result.avatar))
                    .setResizeOptions(new ResizeOptions(avatarSize, avatarSize))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(sdvAvatar.getController())
                    .setImageRequest(request)
                    .build();
            sdvAvatar.setController(controller);
            // Distance is divided by 1000 and truncated, so a wholeDis of 12345 shows 12. geo is
            // shortened by PathUtils.joinFirstTwoParts.
            tvInfo.setText(context.getString(R.string.item_moto_mem_rank_info, (int) (result.wholeDis / 1000d),
                    PathUtils.joinFirstTwoParts(result.geo)));
            tvUsername.setText(result.username);
            // An indetity of -1 or 0 hides the badge. A value of 1 shows the founder label and 2
            // shows the manager label, each with its own background.
            if (result.indetity == -1 || result.indetity == 0) {
                tvIdentity.setVisibility(View.GONE);
            } else {
                tvIdentity.setVisibility(View.VISIBLE);
                if (result.indetity == 1) {
                    tvIdentity.setText(R.string.motorcade_team_founder);
                    tvIdentity.setBackgroundResource(R.drawable.item_all_member_rank_identity_captain_bg);
                } else if (result.indetity == 2) {
                    tvIdentity.setText(R.string.motorcade_team_manager);
                    tvIdentity.setBackgroundResource(R.drawable.item_all_member_rank_identity_vice_captain_bg);
                }
            }

            if (result.jerseys != null && result.jerseys.length > 0) {
                v_jerseys.setVisibility(View.VISIBLE);
                v_jerseys.setJerseys(result.jerseys);
            } else {
                v_jerseys.setVisibility(View.GONE);
            }

            // Only the first role's icon is shown, and only when its icon string is non-empty.
            // Otherwise the role view is hidden.
            if (result.roles != null && result.roles.length > 0) {
                if (!TextUtils.isEmpty(result.roles[0].icon)) {
                    sdv_role.setVisibility(View.VISIBLE);
                    UiHelper.loadImage(sdv_role, result.roles[0].icon, identityIconSize, identityIconSize);
                } else {
                    sdv_role.setVisibility(View.GONE);
                }
            } else {
                sdv_role.setVisibility(View.GONE);
            }
            // The first three positions get their own backgrounds with ranks 1 to 3. Later
            // positions show the position plus one, so position 7 shows 8, and the background is
            // cleared.
            switch (position) {
                case 0:
                    tvRank.setText("1");
                    tvRank.setBackgroundResource(R.drawable.act_chart_first);
                    break;
                case 1:
                    tvRank.setBackgroundResource(R.drawable.act_chart_second);
                    tvRank.setText("2");
                    break;
                case 2:
                    tvRank.setBackgroundResource(R.drawable.act_chart_third);
                    tvRank.setText("3");
                    break;
                default:
                    tvRank.setText(String.valueOf(position + 1));
                    tvRank.setBackgroundDrawable(null);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // A plain holder with no bound fields, which onBindViewHolder skips.
        return new UltimateRecyclerviewViewHolder(view);
    }
}
