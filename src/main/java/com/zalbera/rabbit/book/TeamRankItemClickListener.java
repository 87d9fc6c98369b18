/*
 * Switches the dynamic feed to the chosen team. It replaces the fragment's presenter with a
 * TeamDynamicPresenter for that team id, saves the id as the current user's viewed team, and
 * relabels the switch view. It then reloads from the top.
 */
package com.zalbera.rabbit.book;

import android.view.View;
import android.widget.AdapterView;

import com.zalbera.rabbit.book.dynamic.TeamDynamicPresenter;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;

class TeamRankItemClickListener implements AdapterView.OnItemClickListener {
    final SingleTeamRank[] ranks;
    final TeamRankClickListener outer;

    TeamRankItemClickListener(TeamRankClickListener outer, SingleTeamRank[] ranks) {
        this.outer = outer;
        this.ranks = ranks;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        outer.fragment.presenter = new TeamDynamicPresenter(outer.fragment,
                outer.fragment.getActivity(), ranks[i].id, outer.fragment.toString());
        UserInfo user = RabbitDb.getCurrentUser();
        user.setLookTeam(ranks[i].id);
        RabbitDb.saveCurrentUser(user);
        outer.fragment.switchView.setText(ranks[i].name);
        // The list is cleared before the refresh, so the old team's items are not mixed with the
        // new team's.
        outer.fragment.dynamicAdapter.clear();
        outer.fragment.refreshAndScrollTop();
    }
}
