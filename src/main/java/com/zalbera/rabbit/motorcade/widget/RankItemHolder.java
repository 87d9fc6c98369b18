/*
 * Builds and binds one row of the team picker: createView inflates the row layout and keeps its
 * name label and container, and bindData sets the team name and styles the row. The row whose id
 * equals the factory's saved team id gets highlight colours and no badge; every other row gets
 * normal colours and lets the factory decide on the update badge.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.lib.util.StringUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.adapter.ViewHolder;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;

class RankItemHolder extends ViewHolder<SingleTeamRank> {
    final RankItemFactory factory;
    final int createdPosition;
    TextView tv_name;
    LinearLayout ll_item;

    RankItemHolder(RankItemFactory factory, int position) {
        this.factory = factory;
        this.createdPosition = position;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflating with a null parent means the row's root layout parameters from the layout file
        // are not applied against a parent.
        View view = layoutInflater.inflate(R.layout.motorcate_menu_item, null);
        tv_name = ButterKnife.findById(view, R.id.tv_name);
        ll_item = ButterKnife.findById(view, R.id.ll_item);
        return view;
    }

    @Override
    public void bindData(int position, SingleTeamRank data) {
        tv_name.setText(data.name);
        // The id checked comes from factory.ranks at this position, not from data, so it matches
        // only while the adapter items are in the same order as that array; equal ids highlight
        // every matching row.
        if (StringUtils.isEqual(factory.lookTeamId, factory.ranks[position].id)) {
            tv_name.setTextColor(factory.activity.getResources().getColor(R.color.popwin_red));
            ll_item.setBackgroundColor(factory.activity.getResources().getColor(R.color.act_publish_moto_active_cover_bg));
            // Hiding a badge that an earlier bind of this view created keeps the highlighted row
            // free of a stale update marker.
            View badge = itemView.findViewById(R.id.pop_moto_badgeview);
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
        } else {
            // Both branches set background and text colours, so rebinding a view that was
            // highlighted before restores the normal look.
            ll_item.setBackgroundColor(factory.activity.getResources().getColor(R.color.white));
            tv_name.setTextColor(factory.activity.getResources().getColor(R.color.black));
            factory.updateBadge(factory.ranks[position], itemView, tv_name);
        }
    }
}
