/*
 * Builds the activity's team list from the teams reply and picks the current team. Joined teams
 * are added, audit teams are removed, and a saved team id takes priority over the first entry. An
 * empty list toasts the server message and finishes the activity. Otherwise the switch button
 * shows only when there are several teams, the first page reloads and the team listener subscribes
 * to init data. Badges update after any non-null reply.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import com.android.volley.Response;
import com.zalbera.lib.util.StringUtils;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.net.webEntity.MotorcadeEntity;
import com.zalbera.rabbit.net.webEntity.MyMotorcadeResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;

class MotorcadeTeamsResponseListener implements Response.Listener {
    final MyMotorcadeActivity activity;

    MotorcadeTeamsResponseListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleTeamsResult((WebResult<MyMotorcadeResult>) response);
    }

    public void handleTeamsResult(final WebResult<MyMotorcadeResult> response) {
        if (response == null) {
            // A null reply returns before the badges are refreshed.
            return;
        }
        if (response.getStatus() == 0) {
            MyMotorcadeResult result = response.getData();
            if (result != null) {
                if (result.joined != null && result.joined.length > 0) {
                    for (MotorcadeEntity team : result.joined) {
                        // Teams are appended and the list is not cleared, so entries from an
                        // earlier reply stay in teamList.
                        activity.teamList.add(team);
                    }
                }
                if (result.audit != null && result.audit.length > 0) {
                    for (MotorcadeEntity team : result.audit) {
                        // Removal relies on MotorcadeEntity.equals, so an audit entry drops a
                        // joined team only if the two compare equal.
                        activity.teamList.remove(team);
                    }
                }
            }
            if (activity.teamList == null || activity.teamList.size() <= 0) {
                UiHelper.showToast(response.getMessage());
                activity.finish();
            } else {
                // For example, with the list [A, B, C] and the saved id of B, B is selected; a
                // saved id that matches none keeps A.
                activity.currentTeam = activity.teamList.get(0);
                // 保存的车队ID在列表中
                for (int i = 0; i < activity.teamList.size(); i++) {
                    if (StringUtils.isEqual(activity.teamList.get(i).id, PrefsStore.getMotorcadeTeamId())) {
                        activity.currentTeam = activity.teamList.get(i);
                        break;
                    }
                }
                // 多个车队才显示切换车队按钮
                if (activity.teamList.size() > 1) {
                    activity.menuButton.setVisibility(View.VISIBLE);
                } else {
                    activity.menuButton.setVisibility(View.GONE);
                }
                activity.reloadFirstPage();
                InitDataManager.getInstance().addListener(activity.teamListener);
            }
        }
        activity.updateBadges(); // 显示申请小红点
    }
}
