/*
 * Opens the team at the tapped row of the rank list: the row position is saved as the fragment's
 * rankIndex, then used to pick the entry from the list rankData returns for the fragment's current
 * position.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.AdapterView;

import com.zalbera.rabbit.net.webEntity.TeamRankEntity;

import java.util.List;

class TeamRankItemClickListener implements AdapterView.OnItemClickListener {
    final AllMotoTeamRankFragment fragment;

    TeamRankItemClickListener(AllMotoTeamRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.rankIndex = position;
        List<TeamRankEntity.ListEntity> list = fragment.rankData.getMyTeams(fragment.getCurrentPosition());
        // A null list leaves rankIndex set but shows no team.
        if (list != null) fragment.showTeam(list.get(position));
    }
}
