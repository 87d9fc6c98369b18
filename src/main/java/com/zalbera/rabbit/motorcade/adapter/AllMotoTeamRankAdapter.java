/*
 * Shows a ranked list of teams in an UltimateViewAdapter. Callers fill the internal list through
 * clearMembers and addMembers. Each row's view holder binds one team: it loads the logo through
 * Fresco at a square size fixed in the constructor, formats distance, member count and location
 * into one info string, and turns the zero-based row position into the displayed rank.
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
import com.zalbera.rabbit.net.webEntity.TeamRankEntity;
import com.zalbera.rabbit.util.PathUtils;
import com.zalbera.rabbit.widget.shapeimageview.HexagonImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking list of teams. The row position doubles as the rank, so teams must already arrive in
 * rank order.
 */
public class AllMotoTeamRankAdapter extends UltimateViewAdapter {
    private Context context;
    private List<TeamRankEntity.ListEntity> teams;
    /**
     * Target edge, in pixels, for decoded logos. It is 50dp converted to pixels by DisplayUtils
     * for the current display.
     */
    protected int imageSizePx = 0;

    public AllMotoTeamRankAdapter(Context context) {
        this.context = context;
        this.teams = new ArrayList<>();
        this.imageSizePx = DisplayUtils.dp2px(context, 50.0F);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_all_moto_team_rank, viewGroup, false);
        return new MemberRankViewHolder(v);
    }

    @Override
    public int getAdapterItemCount() {
        // teams is never reassigned after construction, but the guard keeps the count at zero
        // rather than throwing.
        return teams == null ? 0 : teams.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Offsets each position so every row gets its own header id: position 0 gives 10086 and
        // position 5 gives 10091.
        return position + 10086;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders created by onCreateViewHolder are bound; any other holder type is left
        // untouched.
        if (MemberRankViewHolder.class.isInstance(viewHolder)) {
            ((MemberRankViewHolder) viewHolder).bind(teams.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    /**
     * Neither clearMembers nor addMembers notifies the adapter, so the caller has to request a
     * refresh after changing the list.
     */
    public void clearMembers() {
        if (teams != null)
            teams.clear();
    }

    /**
     * Appends in the order given. Because the rank comes from the position, a later page must
     * follow the earlier ones. A null batch is ignored.
     */
    public void addMembers(List<TeamRankEntity.ListEntity> newTeams) {
        if (teams != null && newTeams != null) {
            teams.addAll(newTeams);
        }
    }

    public class MemberRankViewHolder extends UltimateRecyclerviewViewHolder {

        @InjectView(R.id.sdv_avatar)
        HexagonImageView sdvAvatar;
        @InjectView(R.id.tv_username)
        TextView tvUsername;
        @InjectView(R.id.tv_info)
        TextView tvInfo;
        @InjectView(R.id.ll_info_layout)
        LinearLayout llInfoLayout;
        @InjectView(R.id.tv_rank)
        TextView tvRank;

        public MemberRankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            sdvAvatar.setIsUseShader(false);
        }

        public void bind(TeamRankEntity.ListEntity team, int position) {
            if (team != null) {
                ImageRequest request;
                String url = team.getLogo();
                if (TextUtils.isEmpty(url)) {
                    // An empty or null logo falls back to a local resource URI for the default
                    // image, so a request is always built.
                    url = "res:///" + R.mipmap.moto_defult;
                }
                Uri uri = Uri.parse(url);
                request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(imageSizePx, imageSizePx))
                        .build();
                // Passing the old controller lets Fresco reuse it when this holder is recycled for
                // another team.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(sdvAvatar.getController())
                        .setImageRequest(request)
                        .build();
                // The placeholder shows until the request completes. It is set only when the view
                // has a hierarchy.
                GenericDraweeHierarchy hierarchy = sdvAvatar.getHierarchy();
                if (hierarchy != null) {
                    hierarchy.setPlaceholderImage(R.mipmap.moto_defult);
                }
                sdvAvatar.setController(controller);

                // Distance is divided by 1000, and the int cast below drops the fraction, so 12345
                // becomes 12.
                float distanceKm = team.getWholeDis() / 1000.0F;
                String info = context.getString(R.string.item_moto_team_rank_info, (int) distanceKm,
                        team.getMemberNum(), PathUtils.joinFirstTwoParts(team.getGeocode()));
                tvInfo.setText(info);
                tvUsername.setText(team.getName());
                // Rows 0 to 2 show ranks 1 to 3 on their own badge drawables; every later row
                // shows its position plus one.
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
                        // Clearing the background matters because holders are recycled: otherwise
                        // a row that once showed a top-three badge would keep it.
                        tvRank.setBackgroundDrawable(null);
                        break;
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }
}
