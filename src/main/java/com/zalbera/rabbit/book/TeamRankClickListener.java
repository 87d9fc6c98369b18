/*
 * Shows a drop-down of team ranks from InitDataManager, anchored under the fragment's switchView.
 * Picking an entry is handled by TeamRankItemClickListener. If no ranks are loaded, the tap does
 * nothing.
 */
package com.zalbera.rabbit.book;

import android.view.View;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.person.view.PersonMotoWindow;

class TeamRankClickListener implements View.OnClickListener {
    final DynamicFragment fragment;

    TeamRankClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SingleTeamRank[] ranks = InitDataManager.getInstance().getTeamRank();
        if (ranks != null) {
            new PersonMotoWindow(fragment.getActivity(), ranks,
                    new TeamRankItemClickListener(this, ranks)).showDropDownFrom(fragment.switchView);
        }
    }
}
