/*
 * Shows nearby teams as rows with a logo, a name, a distance and a summary line. addItems and
 * clear change teamItems and refresh the whole view. onBindViewHolder turns the adapter position
 * into a list index with getDataPosition, which steps past the custom header when one is set, and
 * passes that item to NearbyTeamViewHolder.bind. Each holder looks up its views once, keeps the
 * model it was last bound to, and carries a click listener built with itself.
 */
package com.zalbera.rabbit.motorcade.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.model.TeamListItemModel;
import com.zalbera.rabbit.util.UiHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class NearbyTeamAdapter extends UltimateViewAdapter {

    private List<TeamListItemModel> teamItems = new ArrayList<TeamListItemModel>();

    public void addItems(List<TeamListItemModel> items) {
        if (items != null) {
            this.teamItems.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        teamItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against parent with attachToRoot false applies the row layout's params without
        // adding the view to parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_motorcade_search_item, parent, false);
        return new NearbyTeamViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return teamItems.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position shares header id 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NearbyTeamViewHolder) {
            ((NearbyTeamViewHolder) holder).bind(teamItems.get(getDataPosition(position)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    static class NearbyTeamViewHolder extends UltimateRecyclerviewViewHolder {

        private TextView tvTitle;
        private TextView tvDistance;
        private TextView tvInfo;
        private SimpleDraweeView ivLogo;
        TeamListItemModel model;
        /**
         * Logo request size in pixels for a 38dp square, e.g. 76 at density 2.
         */
        private int iconSize;

        public NearbyTeamViewHolder(View itemView) {
            super(itemView);
            iconSize = DisplayUtils.dp2px(itemView.getContext(), 38f);
            initViews(itemView);
        }

        private void initViews(View root) {
            tvTitle = (TextView) root.findViewById(R.id.tv_title);
            tvDistance = (TextView) root.findViewById(R.id.tv_dis);
            tvInfo = (TextView) root.findViewById(R.id.tv_info);
            ivLogo = (SimpleDraweeView) root.findViewById(R.id.iv_headimage);
            // The listener is built with this holder, whose model field bind keeps current.
            root.setOnClickListener(new NearbyTeamClickListener(this));
        }

        public void bind(TeamListItemModel model) {
            // A null model leaves the views showing whatever was bound before.
            if (model != null) {
                this.model = model;
                UiHelper.loadImage(ivLogo, model.logo, iconSize, iconSize);
                tvTitle.setText(model.name);
                // Below 1000, distance prints as whole meters with the fraction cut off, so 850.7
                // gives 850m. Otherwise it prints as kilometers to one decimal, so 2345 gives
                // 2.3km. Both follow a fixed prefix label.
                if (model.distance < 1000f) {
                    tvDistance.setText(String.format("距离：%dm", (int) model.distance));
                } else {
                    tvDistance.setText(String.format("距离：%.1fkm", model.distance / 1000f));
                }
                String city = null;
                if (model.geocode != null) {
                    // The city is the second #-separated part of geocode, so "A#B#C" yields B.
                    // With no # there is only one part, and no city is shown.
                    String[] geoParts = model.geocode.split("#");
                    if (geoParts != null && geoParts.length > 1) {
                        city = geoParts[1];
                    }
                }
                if (city != null) {
                    // wholeDis is divided by 1000 and shown to one decimal, followed by memberNum
                    // with a fixed suffix and then the city. For example, 12345, 8 and city B give
                    // 12.3km, then 8 with its suffix, then B.
                    tvInfo.setText(String.format("%.1fkm %d人 %s", model.wholeDis / 1000f, model.memberNum, city));
                } else {
                    tvInfo.setText(String.format("%.1fkm %d人", model.wholeDis / 1000f, model.memberNum));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /** The list index of an adapter position, past the custom header. */
    public int getDataPosition(int position) {
        // With a custom header set, adapter position 1 is list index 0; without a header the two
        // match.
        return customHeaderView != null ? position - 1 : position;
    }
}
