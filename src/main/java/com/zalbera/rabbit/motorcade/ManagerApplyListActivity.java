/*
 * Lists applications to a team in pages, on top of BaseListActivity, and lets the manager delete
 * every loaded application at once. start() passes the team id in an intent extra, which
 * initContent reads before the first reloadData. loadData asks TeamApi for one page of 20 with
 * this activity as the response listener. onResponse passes the raw result to handleInviteList,
 * which appends items, sets load-more state and advances the page. initView creates the adapter
 * before the base setup so createAdapter has an instance to return.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.motorcade.adapter.ManageApplyAdapter;
import com.zalbera.rabbit.motorcade.model.ApplyResult;
import com.zalbera.rabbit.motorcade.model.TeamInviteList;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PipeJoiner;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManagerApplyListActivity extends BaseListActivity implements Response.Listener {

    /**
     * Puts the team id under TEAM_ID_EXTRA so readTeamId can find it in the started activity.
     */
    public static void start(Context context, String teamID) {
        Intent intent = new Intent(context, ManagerApplyListActivity.class);
        intent.putExtra(TEAM_ID_EXTRA, teamID);
        context.startActivity(intent);
    }

    /**
     * Extra key shared by start() and readTeamId().
     */
    private static final String TEAM_ID_EXTRA = "team_id_extra";
    ManageApplyAdapter applyAdapter = null;
    private String teamId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setToolbarTitle(R.string.motorcade_manager_apply);
    }

    private void readTeamId() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                teamId = bundle.getString(TEAM_ID_EXTRA);
            }
        }
    }

    @Override
    public void loadData(int num) {
        // Requests page num with 20 items per page. The error listener is null, so a failed
        // request never reaches handleInviteList.
        TeamApi.getInstance().fetchInviteList(this.toString(), 20, num, this, null);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return applyAdapter;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_moto_apply, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_clear:
            /*
             * 清空申请列表,
             */
                List<ApplyResult> list = applyAdapter.getApplies();
                // Collects ids only from applications loaded so far. With an empty list no delete
                // request is sent.
                if (list.size() != 0) {
                    List<String> ids = new ArrayList<>();
                    for (ApplyResult result : list) {
                        ids.add(result.id);
                    }
                    // The ids are joined by PipeJoiner into one string for a single delete call,
                    // whose result goes to a listener holding this activity.
                    TeamRequests.deleteApply(RabbitDb.getAccessToken(), this.toString(), PipeJoiner.join(ids), new ManagerClearResponseListener(this));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initView() {
        // Assigned before super.initView(), so any createAdapter() call made there gets this
        // adapter instead of null.
        applyAdapter = new ManageApplyAdapter(this);
        super.initView();
        recyclerView.setAdapter(applyAdapter);
    }

    @Override
    public void initContent() {
        // The team id is read before the first load starts.
        readTeamId();
        reloadData();
    }

    public void handleInviteList(WebResult<TeamInviteList> response) {
        if (response != null) {
            // Status 0 is treated as success. Any other status shows the load-more error instead
            // of adding items.
            if (response.getStatus() == 0) {
                setLoading(false);
                if (response.getData() != null) {
                    TeamInviteList motor = response.getData();
                    if (motor.list != null) {
                        applyAdapter.addApplies(Arrays.asList(motor.list));
                        List<ApplyResult> items = applyAdapter.getApplies();
                        if (items != null) {
                            // Load-more hides once the loaded count reaches the server's total.
                            // Example: with count 45 and pages of 20, 40 loaded items keep it
                            // shown, and 45 hide it.
                            if (items.size() >= motor.count) {
                                hideLoadMore();
                            } else {
                                showLoadMore();
                            }
                        }
                        // Stores the server's page total, then moves to the next page number for
                        // the following loadData call.
                        setMaxPage(response.getData().pages);
                        nextPage();
                    }
                }
            } else {
                showLoadMoreError();
            }
            // Runs for both success and error statuses, so the list redraws either way.
            notifyDataChanged();
        } else {
            // A null response shows a generic unknown-error toast and leaves the list untouched.
            UiHelper.showToast(getResources().getString(R.string.toast_msg_unknown));
        }
    }

    @Override
    public void onResponse(Object o) {
        // The listener is raw-typed, so the result is cast without checking its data type.
        handleInviteList((WebResult) o);
    }
}
