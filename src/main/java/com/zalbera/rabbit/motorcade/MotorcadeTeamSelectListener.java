/*
 * Switches the shown team when one is picked from the list. It stores the team id in prefs, clears
 * the adapter, reloads from the first page and clears that team's update marker.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;
import android.widget.AdapterView;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.util.NumberParser;
import com.zalbera.rabbit.util.PrefsStore;

class MotorcadeTeamSelectListener implements AdapterView.OnItemClickListener {
    final MyMotorcadeActivity activity;

    MotorcadeTeamSelectListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.pendingCount = position;
        // 切换车队
        activity.currentTeam = activity.teamList.get(position);
        // Saving the id lets MotorcadeTeamsResponseListener select this team again the next time
        // the teams load.
        PrefsStore.setMotorcadeTeamId(activity.currentTeam.id);
        activity.adapter.clear();
        activity.reloadFirstPage();
        InitDataManager.getInstance().clearTeamUpdate(NumberParser.parseIntOrDefault(activity.currentTeam.id,0));
    }
}
