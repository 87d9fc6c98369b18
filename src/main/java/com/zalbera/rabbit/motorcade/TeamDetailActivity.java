package com.zalbera.rabbit.motorcade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.motorcade.model.TeamInfoModel;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.api.MotorcadeApi;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PathUtils;
import com.zalbera.rabbit.util.UiHelper;

/**
 * A team's details ("team_id_extra"): logo, name, number, place, members, introduction and latest
 * notice, with links to its gathering point, members, notices, member ranking and home page, and
 * an application to join it.
 */
public class TeamDetailActivity extends BaseActivity implements Response.Listener<WebResult<TeamInfoModel>>, Response.ErrorListener {

    public static void newInstance(Context context, String teamId) {
        newInstance(context, teamId, null);
    }

    /** refererUserId: the rider whose page led here, sent with an application. */
    public static void newInstance(Context context, String teamId, String refererUserId) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("team_id_extra", teamId);
        intent.putExtra("referer_user_id_extra", refererUserId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @InjectView(R.id.iv_team_logo)
    SimpleDraweeView ivLogo;
    @InjectView(R.id.tv_team_name)
    TextView tvName;
    @InjectView(R.id.tv_team_num)
    TextView tvNum;
    @InjectView(R.id.tv_team_geo)
    TextView tvGeo;
    @InjectView(R.id.tv_team_members)
    TextView tvMembers;
    @InjectView(R.id.tv_team_remark)
    TextView tvRemark;
    @InjectView(R.id.tv_team_notice)
    TextView tvNotice;
    @InjectView(R.id.bt_team_apply)
    TextView btApply;

    private String teamId;
    private String refererUserId;
    private TeamInfoModel teamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_detail);
        ButterKnife.inject(this);
        setToolbarTitle(R.string.motorcade_team_detail);
        teamId = getIntent().getStringExtra("team_id_extra");
        refererUserId = getIntent().getStringExtra("referer_user_id_extra");
        btApply.setVisibility(View.GONE);
        startLoading();
    }

    @Override
    public void startLoading() {
        showLoading(R.string.loading);
        MotorcadeApi.teamDetail(RabbitDb.getAccessToken(), toString(), teamId, this, this);
    }

    @Override
    public void onResponse(WebResult<TeamInfoModel> response) {
        hideLoading();
        if (response == null || response.getStatus() != 0 || response.getData() == null) {
            showToast(response == null ? getString(R.string.toast_msg_unknown) : response.getMessage());
            return;
        }
        teamInfo = response.getData();
        if (!TextUtils.isEmpty(teamInfo.logo)) {
            UiHelper.loadImage(ivLogo, teamInfo.logo, DisplayUtils.dp2px(this, 80.0F), DisplayUtils.dp2px(this, 80.0F));
        }
        tvName.setText(teamInfo.name);
        tvNum.setText(getString(R.string.frg_team_rank_number) + teamInfo.teamnum);
        tvGeo.setText(TextUtils.isEmpty(teamInfo.geocode) ? "" : PathUtils.getSecondPart(teamInfo.geocode));
        tvMembers.setText(String.format(getString(R.string.motorcade_team_numbers), teamInfo.memberNum));
        tvRemark.setText(teamInfo.remark);
        tvNotice.setText(teamInfo.notice_content);
        // members see no application button; a pending application shows as such
        if (teamInfo.myrole > 0) {
            btApply.setVisibility(View.GONE);
        } else {
            btApply.setVisibility(View.VISIBLE);
            btApply.setEnabled(teamInfo.applying == 0);
            btApply.setText(teamInfo.applying == 0 ? R.string.motorcade_apply_team : R.string.motorcade_applying);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideLoading();
        showToast(NetErrorMessages.getErrorMessage(error, this));
    }

    @OnClick({R.id.rl_team_location, R.id.rl_team_members, R.id.rl_team_notice, R.id.rl_team_rank, R.id.rl_team_home, R.id.bt_team_apply})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_team_location:
                if (teamInfo != null) {
                    bundle.putParcelable("teamInfoModel", teamInfo);
                    openActivity(LocationActivity.class, bundle);
                }
                break;
            case R.id.rl_team_members:
                bundle.putString("team_id_extra", teamId);
                openActivity(TeamNumberListActivity.class, bundle);
                break;
            case R.id.rl_team_notice:
                SupportFragmentActivity.startWithTitle(this, TeamNoticeListFragment.newInstance(teamId, teamInfo != null ? teamInfo.myrole : 0),
                        getString(R.string.motorcade_notice));
                break;
            case R.id.rl_team_rank:
                TeamRankActivity.newInstance(this, teamId);
                break;
            case R.id.rl_team_home:
                MyMotorcadeActivity.launch(this, 1, teamId, refererUserId);
                break;
            case R.id.bt_team_apply:
                showLoading(R.string.motorcade_apply_team_now);
                // the application carries the rider's last location, 0,0 when there is none
                BDLocation location = LocationHelper.Helper.getBdLocation();
                TeamApi.getInstance().joinTeam(toString(), teamId, refererUserId,
                        location != null ? location.getLatitude() : 0, location != null ? location.getLongitude() : 0,
                        new Response.Listener<WebResult<JsonObject>>() {
                            @Override
                            public void onResponse(WebResult<JsonObject> response) {
                                hideLoading();
                                if (response != null && response.getStatus() == 0) {
                                    UiHelper.showToastRes(R.string.motorcade_join_team_success);
                                    startLoading();
                                } else {
                                    showToast(response == null ? getString(R.string.toast_msg_unknown) : response.getMessage());
                                }
                            }
                        }, this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
