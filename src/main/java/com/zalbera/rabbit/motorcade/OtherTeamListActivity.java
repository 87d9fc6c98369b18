/*
 * Lists the teams of one user, named by the team_user_id_extra extra, with pull-to-refresh and
 * load-more turned off. initView creates the adapter. initContent reads the user id and reloads,
 * and loadData fetches through TeamApi with this activity as listener, tagged by this.toString().
 * handleResult merges the applied and joined teams, drops any that also appear under audit, and
 * replaces the adapter's contents. Tapping a row opens MyMotorcadeActivity for that team's id.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListActivity;
import com.zalbera.rabbit.motorcade.adapter.OtherTeamAdapter;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.net.webEntity.MotorcadeEntity;
import com.zalbera.rabbit.net.webEntity.MyMotorcadeResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OtherTeamListActivity extends BaseListActivity implements
        Response.Listener {
    private OtherTeamAdapter teamAdapter = null;
    /**
     * Stays null when the intent or its extras are missing, and is then passed to
     * fetchMyMotorcadeList as null.
     */
    private String teamUserId = null;


    @Override
    public void onResponse(Object response) {
        // Unchecked cast: the fetch must deliver a WebResult of MyMotorcadeResult to this
        // listener.
        handleResult((WebResult<MyMotorcadeResult>) response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setToolbarTitle(R.string.motorcade_list);
        // Read again in initContent just before reloading.
        readTeamUserId();
    }

    private void readTeamUserId() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            teamUserId = bundle.getString("team_user_id_extra");
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void loadData(int page) {
        // page is not used, which fits isLoadMoreEnabled returning false.
        TeamApi.getInstance().fetchMyMotorcadeList(
                OtherTeamListActivity.this.toString(), teamUserId, this, null);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return teamAdapter;
    }

    @Override
    public void initView() {
        // Created before super.initView(), so a createAdapter call made from there gets this
        // adapter and not null.
        teamAdapter = new OtherTeamAdapter(this);
        super.initView();
        recyclerView.setAdapter(teamAdapter);

    }

    @Override
    public void initContent() {
        readTeamUserId();
        reloadData();
    }

    /**
     * 请求结果更新ui
     *
     * @param result
     */
    public void handleResult(WebResult<MyMotorcadeResult> result) {
        if (result == null) {
            UiHelper.showToast(getResources().getString(R.string.toast_msg_unknown));
            return;
        }
        if (result.getStatus() == 0) {
            // Clearing before adding makes each successful response replace the list instead of
            // appending to it.
            teamAdapter.clear();
            List<MotorcadeEntity> motorcades = new ArrayList<>();
            if(result.getData()!=null){
                if(result.getData().apply!=null){
                    motorcades.addAll(Arrays.asList(result.getData().apply));
                }
                if(result.getData().joined!=null){
                    motorcades.addAll(Arrays.asList(result.getData().joined));
                }
                if(result.getData().audit!=null) {
                    // removeAll drops every entry equal, by equals, to one under audit. For
                    // example, apply [A, B], joined [C] and audit [B] give [A, C].
                    motorcades.removeAll(Arrays.asList(result.getData().audit));
                }
                // If getData() is null, the list stays cleared and empty.
                teamAdapter.addEntities(motorcades);
            }

        } else {
            UiHelper.showToast(result.getMessage());
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        if (teamAdapter == null) {
            return;
        }
        List<MotorcadeEntity> entities = teamAdapter.getEntities();
        // A null or empty entity list ignores the tap instead of indexing into it.
        if (entities == null || entities.size() <= 0) {
            return;
        }
        // position indexes directly into the adapter's entity list.
        MyMotorcadeActivity.launch(this,1,entities.get(position).id,null);
    }
}
