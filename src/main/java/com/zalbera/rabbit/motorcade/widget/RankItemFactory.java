/*
 * Creates the row holders for the team picker list and holds what they share: the popup, the saved
 * team id, the ranks array and the activity used for resources. Each RankItemHolder reads these
 * fields while binding, and for rows that are not the saved team it calls updateBadge, which shows
 * or hides an update badge from InitDataManager's per-team update state.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.adapter.ViewHolder;
import com.zalbera.rabbit.base.adapter.ViewHolderCreator;
import com.zalbera.rabbit.helper.BadgeViewFactory;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.util.NumberParser;
import com.zalbera.rabbit.widget.BadgeView;

class RankItemFactory implements ViewHolderCreator<SingleTeamRank> {
    final MotorcadePop pop;
    final String lookTeamId;
    final SingleTeamRank[] ranks;
    final Activity activity;

    RankItemFactory(MotorcadePop pop, String lookTeamId, SingleTeamRank[] ranks, Activity activity) {
        this.pop = pop;
        this.lookTeamId = lookTeamId;
        this.ranks = ranks;
        this.activity = activity;
    }

    /**
     * The badge is created once per row view and stored under R.id.pop_moto_badgeview, so a later
     * bind finds it by id and only toggles its visibility instead of adding another.
     */
    final void updateBadge(SingleTeamRank model, View ll_item, TextView tv_name) {
        BadgeView badge = (BadgeView) ll_item.findViewById(R.id.pop_moto_badgeview);
        // A team id that NumberParser cannot read as an int is looked up as team 0.
        if (InitDataManager.getInstance().hasTeamUpdate(NumberParser.parseIntOrDefault(model.id, 0))) {
            if (badge == null) {
                badge = BadgeViewFactory.getInstance().createBadge(ll_item.getContext());
                badge.setId(R.id.pop_moto_badgeview);
                badge.setTargetView(tv_name);
                // The badge margins are 6 and 3 dp converted to pixels with DisplayUtils.
                badge.setBadgeMargin(0, DisplayUtils.dp2px(pop.activity, 6.0F), DisplayUtils.dp2px(pop.activity, 3.0F), 0);
            }
            badge.setVisibility(View.VISIBLE);
        } else {
            // When there is no update and no badge exists yet, nothing is created, so rows without
            // updates never get a badge view.
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder<SingleTeamRank> createViewHolder(int position) {
        // The holder indexes ranks by the position it is bound to, not by this one.
        return new RankItemHolder(this, position);
    }
}
