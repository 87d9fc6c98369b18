package com.zalbera.rabbit.motorcade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.utils.PhotoChoice;
import com.zalbera.rabbit.motorcade.event.LocationEvent;
import com.zalbera.rabbit.motorcade.ranking.TeamApi;
import com.zalbera.rabbit.motorcade.widget.TeamContactDialog;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motorcade.CreateTeam;
import com.zalbera.rabbit.net.webEntity.person.motorcade.EditTeam;
import com.zalbera.rabbit.net.webEntity.person.motorcade.TeamInfo;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.common.JudgmentDialog;

import de.greenrobot.event.EventBus;

/**
 * Creates a team, or edits the team named by "team_id_extra": logo, name, place (picked on
 * MarkMapPointActivity), contact, join mode and introduction.
 */
public class TeamCreateActivity extends BaseActivity implements Response.Listener<WebResult<TeamInfo>> {
    @InjectView(R.id.iv_team_logo)
    SimpleDraweeView ivAvatar;
    @InjectView(R.id.et_team_name)
    EditText etName;
    @InjectView(R.id.tv_team_location)
    TextView tvLocation;
    @InjectView(R.id.tv_team_contact)
    TextView tvContact;
    @InjectView(R.id.tv_team_join)
    TextView tvJoin;
    @InjectView(R.id.et_team_remark)
    EditText etRemark;

    String avatarPath;
    // TeamContactDialog hands them over in the order qq, weixin, qqgroup, email
    String contactQq = "";
    String contactWeixin = "";
    String contactQqGroup = "";
    String contactEmail = "";

    private String teamId;
    private TeamInfo teamInfo;
    private LocationEvent location;
    /** 1: anyone joins at once, 2: joining needs an approval. */
    private int joinType = 2;
    private PhotoChoice imagePicker;
    private TeamContactDialog contactDialog;
    private JudgmentDialog judgmentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_team_create);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        teamId = getIntent().getStringExtra("team_id_extra");
        showJoinType();
        if (TextUtils.isEmpty(teamId)) {
            setToolbarTitle(R.string.motorcade_create_team);
        } else {
            setToolbarTitle(R.string.motorcade_edit_team);
            showLoading(R.string.loading);
            TeamApi.getInstance().fetchTeamInfo(toString(), teamId, this, new TeamCreateErrorListener(this));
        }
    }

    /** The team to edit. */
    @Override
    public void onResponse(WebResult<TeamInfo> response) {
        dismissLoading();
        if (response == null || response.getStatus() != 0 || response.getData() == null) {
            UiHelper.showToast(response == null ? getString(R.string.toast_msg_unknown) : response.getMessage());
            return;
        }
        teamInfo = response.getData();
        etName.setText(teamInfo.name);
        etRemark.setText(teamInfo.remark);
        if (!TextUtils.isEmpty(teamInfo.logo)) {
            UiHelper.loadImage(ivAvatar, teamInfo.logo, DisplayUtils.dp2px(this, 80.0F), DisplayUtils.dp2px(this, 80.0F));
        }
        tvLocation.setText(teamInfo.geocode == null ? "" : teamInfo.geocode.replace("#", " "));
        contactQq = teamInfo.qq == null ? "" : teamInfo.qq;
        contactWeixin = teamInfo.weixin == null ? "" : teamInfo.weixin;
        contactQqGroup = teamInfo.qqgroup == null ? "" : teamInfo.qqgroup;
        contactEmail = teamInfo.email == null ? "" : teamInfo.email;
        showContact();
        joinType = teamInfo.jointype;
        showJoinType();
    }

    @OnClick({R.id.iv_team_logo, R.id.rl_team_location, R.id.rl_team_contact, R.id.rl_team_join, R.id.bt_team_submit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_team_logo:
                imagePicker = new PhotoChoice(this, new TeamAvatarPickListener(this), ivAvatar);
                break;
            case R.id.rl_team_location:
                MarkMapPointActivity.start(this, location);
                break;
            case R.id.rl_team_contact:
                if (contactDialog == null) {
                    contactDialog = new TeamContactDialog(this);
                    contactDialog.setContactListener(new TeamContactListener(this));
                }
                contactDialog.fillContact(contactQq, contactWeixin, contactQqGroup, contactEmail);
                contactDialog.setGravityAndShow(android.view.Gravity.BOTTOM);
                break;
            case R.id.rl_team_join:
                joinType = joinType == 1 ? 2 : 1;
                showJoinType();
                break;
            case R.id.bt_team_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UiHelper.showToastRes(R.string.motorcade_create_name_empty);
            return;
        }
        if (location == null && teamInfo == null) {
            UiHelper.showToastRes(R.string.motorcade_create_location_empty);
            return;
        }
        if (!TextUtils.isEmpty(teamId) && teamInfo == null) {
            UiHelper.showToastRes(R.string.toast_msg_unknown);
            return;
        }
        showLoading(R.string.loading);
        if (TextUtils.isEmpty(teamId)) {
            CreateTeam team = new CreateTeam();
            team.name = name;
            team.logo = avatarPath;
            team.qq = contactQq;
            team.weixin = contactWeixin;
            team.qqgroup = contactQqGroup;
            team.email = contactEmail;
            team.geocode = geocode(location);
            team.lat = location.getLatitude();
            team.lng = location.getLongitude();
            team.jointype = joinType;
            team.remark = etRemark.getText().toString().trim();
            TeamApi.getInstance().createTeam(toString(), team, new TeamCreateResponseListener(this), new TeamCreateErrorListener(this));
        } else {
            EditTeam team = new EditTeam();
            team.team_id = teamId;
            team.name = name;
            team.logo = avatarPath;
            team.qq = contactQq;
            team.weixin = contactWeixin;
            team.qqgroup = contactQqGroup;
            team.email = contactEmail;
            team.geocode = location != null ? geocode(location) : teamInfo.geocode;
            team.lat = location != null ? location.getLatitude() : teamInfo.lat;
            team.lng = location != null ? location.getLongitude() : teamInfo.lng;
            team.type = teamInfo.type;
            team.jointype = joinType;
            team.remark = etRemark.getText().toString().trim();
            UiHelper.showTwoButtonDialog(this, getString(R.string.motorcade_edit_confirm),
                    new TeamEditConfirmListener(this, team), new TeamCreateCancelListener(this));
        }
    }

    /** "province#city#district", as team lists split it. */
    private static String geocode(LocationEvent event) {
        return event.getProvince() + "#" + event.getCity() + "#" + event.getDistrict();
    }

    /** The point marked on MarkMapPointActivity. */
    public void onEventMainThread(LocationEvent event) {
        location = event;
        tvLocation.setText(event.getAddress());
    }

    final void showContact() {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{contactQq, contactWeixin, contactQqGroup, contactEmail}) {
            if (!TextUtils.isEmpty(s)) {
                sb.append(sb.length() > 0 ? " " : "").append(s);
            }
        }
        tvContact.setText(sb.toString());
    }

    private void showJoinType() {
        tvJoin.setText(joinType == 1 ? R.string.motorcade_anyone_join : R.string.motorcade_join_apply);
    }

    final void onCreateSuccess() {
        finish();
    }

    /** Leaving asks first. */
    @Override
    protected void onBack() {
        if (judgmentDialog == null) {
            judgmentDialog = new JudgmentDialog(this);
            judgmentDialog.hideCheckLayout();
            judgmentDialog.setTexts(null, getString(R.string.motorcade_create_leave_tips), null);
            judgmentDialog.setActionListener(new TeamCreateJudgmentListener(this));
        }
        judgmentDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
