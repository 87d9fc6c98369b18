/*
 * Shows a team's extra options and shows or hides them by team type and the user's role, both read
 * from the launching intent. onCreate binds the views, reads the intent, sets visibility, updates
 * the application badge and, for team type 0 only, listens to InitDataManager until onDestroy.
 * Each option row leads to onClick, which opens another screen or, for the exit row, asks for
 * confirmation in a dialog. The activity is also the Volley listener pair for the exit request:
 * onResponse passes to onExitResult and failures go to onErrorResponse.
 */
package com.zalbera.rabbit.motorcade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.helper.BadgeViewFactory;
import com.zalbera.rabbit.motorcade.ranking.TeamCreateChecker;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.SingleTeamRank;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.person.motoactive.loader.MotoActiveListLoader;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.widget.BadgeView;

import de.greenrobot.event.EventBus;

/**
 * 车队更多
 */
public class MyMotorcadeMoreActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<WebResult<com.google.gson.JsonObject>> {
    /**
     * Copied from teamRank.id in readIntent only when that id is non-empty, otherwise it stays
     * null; confirmExit and confirmDismiss check it before showing a dialog.
     */
    String teamId = null;
    SingleTeamRank teamRank;
    @InjectView(R.id.tv_exit)
    TextView tvExit;
    @InjectView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @InjectView(R.id.ll_manager)
    LinearLayout llManager;
    @InjectView(R.id.ll_public_active)
    LinearLayout llPublicActive;
    @InjectView(R.id.ll_edit)
    LinearLayout llEdit;
    @InjectView(R.id.ll_public_notice)
    LinearLayout llPublicNotice;
    @InjectView(R.id.ll_team_manager)
    LinearLayout llTeamManager;
    /**
     * Stays 1 when the intent has no extras; when extras exist but team_type_extra is absent,
     * Bundle.getInt gives 0.
     */
    private int teamType = 1;
    private BadgeView badgeView;
    private boolean isInviteVisible = false;

    @Override
    public void onResponse(WebResult<com.google.gson.JsonObject> response) {
        onExitResult(response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_motorcade_more);
        setToolbarTitle(R.string.motorcade_more);
        ButterKnife.inject(this);
        // readIntent must run before updateViewVisibility and updateBadge, which read teamType
        // and, for visibility, teamRank.
        readIntent();
        updateViewVisibility();
        updateBadge();
        // teamType is set only by readIntent above, so this check and the one in onDestroy always
        // agree on whether the listener was registered.
        if (teamType == 0) {
            InitDataManager.getInstance().addListener(teamStatusListener);
        }
    }

    /**
     * The teamType block sets a baseline that the role block then overrides; for example teamType
     * 1 with role 3 first hides the four sections, then shows them again and puts the disband text
     * on tvExit.
     */
    private void updateViewVisibility() {
        if (teamType == 1) {
            llPublicActive.setVisibility(View.GONE);
            llEdit.setVisibility(View.GONE);
            llPublicNotice.setVisibility(View.GONE);
            llTeamManager.setVisibility(View.GONE);
        } else {
            llPublicActive.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.VISIBLE);
            llPublicNotice.setVisibility(View.VISIBLE);
            llTeamManager.setVisibility(View.VISIBLE);
        }
        if (teamRank.myrole == 1) {
            tvExit.setVisibility(View.VISIBLE);
            UiHelper.setTextOrDefault(tvExit, getResources().getString(R.string.motorcade_more_exit_team), getResources().getString(R.string.motorcade_more_exit_team));
            llPublicActive.setVisibility(View.GONE);
            llEdit.setVisibility(View.GONE);
            llPublicNotice.setVisibility(View.GONE);
            llTeamManager.setVisibility(View.GONE);
        } else if (teamRank.myrole == 3) {
            tvExit.setVisibility(View.VISIBLE);
            UiHelper.setTextOrDefault(tvExit, getResources().getString(R.string.motorcade_more_dis_team), getResources().getString(R.string.motorcade_more_dis_team));
            llPublicActive.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.VISIBLE);
            llPublicNotice.setVisibility(View.VISIBLE);
            llTeamManager.setVisibility(View.VISIBLE);
        } else if (teamRank.myrole == 2) {
            tvExit.setVisibility(View.VISIBLE);
            UiHelper.setTextOrDefault(tvExit, getResources().getString(R.string.motorcade_more_exit_team), getResources().getString(R.string.motorcade_more_exit_team));
            llPublicActive.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.VISIBLE);
            llPublicNotice.setVisibility(View.VISIBLE);
            llTeamManager.setVisibility(View.VISIBLE);
        } else {
            tvExit.setVisibility(View.GONE);
        }
        if (isInviteVisible) {
            llManager.setVisibility(View.VISIBLE);
        } else {
            llManager.setVisibility(View.GONE);
        }
    }


    /**
     * Acts only for teamType 0: the badge is created once, on the first positive count, attached
     * to view_dot, and afterwards only switched between visible and gone.
     */
    final void updateBadge() {
        if (teamType == 0) {
            if (InitDataManager.getInstance().getTeamApplyToDoNum()>0){
                if (badgeView==null){
                    badgeView = BadgeViewFactory.getInstance().createBadge(this);
                    badgeView.setBadgeGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    View target = findViewById(R.id.view_dot);
                    badgeView.setTargetView(target);
                    badgeView.setBadgeMargin(0, 0, DisplayUtils.dp2px(this,15.0F), 0);
                }
                badgeView.setVisibility(View.VISIBLE);
            }else{
                // A zero count before any badge exists leaves nothing to hide.
                if (badgeView!=null){
                    badgeView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Without extras every field keeps its default, teamRank included.
        if ((intent == null) || (intent.getExtras() == null))
            return;
        Bundle bundle = intent.getExtras();
        // team_extra is read as a Serializable SingleTeamRank; is_visible_invite_extra is false
        // when absent, which hides llManager.
        teamRank = (SingleTeamRank) bundle.getSerializable("team_extra");
        teamType = bundle.getInt("team_type_extra");
        isInviteVisible = bundle.getBoolean("is_visible_invite_extra");
        if ((teamRank == null) || (TextUtils.isEmpty(teamRank.id))) {
            return;
        }
        teamId = teamRank.id;
    }

    @OnClick({R.id.tv_exit, R.id.rl_invite, R.id.rl_manager, R.id.rl_verity, R.id.rl_public_active, R.id.rl_edit, R.id.rl_public_notice, R.id.rl_team_manager, R.id.rl_create_team})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_create_team:
                new TeamCreateChecker(this, toString()).checkCreate();
                break;
            case R.id.rl_verity:
                // team verification
                bundle = new Bundle();
                bundle.putString("team_id_extra", teamId);
                openActivity(TeamCreateAuthActivity.class, bundle);
                break;
            case R.id.rl_manager:
                //申请管理
                ManagerApplyListActivity.start(this, teamId);
                break;
            case R.id.rl_public_active:
                //发布活动
                openPublicActive();
                break;
            case R.id.rl_edit:
                //编辑车队资料
                bundle = new Bundle();
                bundle.putString("team_id_extra", teamId);
                openActivity(TeamCreateActivity.class, bundle);
                break;
            // The notice screen takes the role and id straight from teamRank rather than from
            // teamId.
            case R.id.rl_public_notice:
                //发布公告
                SupportFragmentActivity.start(this, NoticeFragment.newInstance(this.teamRank.myrole, this.teamRank.id, null, 1));
                break;
            case R.id.rl_team_manager:
                //车队管理
                SupportFragmentActivity.start(this, MotoManageFragment.newInstance(teamId));
                break;
            // Role 3 gets the disband confirmation; every other role gets the exit confirmation.
            case R.id.tv_exit:
                //解散车队或退出车队
                if (teamRank.myrole == 3) {
                    confirmDismiss();
                } else
                    confirmExit();
                break;
            case R.id.rl_invite:
                //邀请好友
                SupportFragmentActivity.start(this, InviteFriendListFragment.newInstance(teamId));
                break;
            default:
                break;
        }
    }


    /**
     * Every call closes the loading dialog; only status 0 shows the success toast, posts the
     * sticky event and finishes, while another status leaves the screen open with no message.
     */
    public void onExitResult(WebResult<com.google.gson.JsonObject> response) {
        dismissLoadingDialog();
        if (response == null) {
            UiHelper.showToastRes(R.string.motorcade_more_exit_error_hint);
            return;
        }
        if (response.getStatus() == 0) {
            UiHelper.showToastRes(R.string.motorcade_more_exit_success_hint);
            // postSticky keeps this event for subscribers that register after it is posted; it
            // carries code 307 and the team id.
            EventBus.getDefault().postSticky(new CodedValue<String>(307, teamId));
            finish();
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // The network error is passed to showError and a separate toast is also shown.
        dismissLoadingDialog();
        showError(NetErrorMessages.getErrorMessage(error, this));
        UiHelper.showToastRes(R.string.motorcade_more_exit_net_bad_hint);
    }


    private void openPublicActive() {

        // The loading dialog is shown before the mobile-binding check is sent, and this activity
        // is passed to both listeners of that check.
        MotoActiveListLoader loader = new MotoActiveListLoader(this.toString());
        showLoadingDialog(R.string.loading);
        loader.checkMobileBound(new MoreJoinCheckListener(this), new MoreErrorListener(this));

    }

    /**
     * An empty team id stops here with an error toast; with no network only a toast appears, so
     * the confirm dialog is shown only when a network is available.
     */
    private void confirmExit() {
        if (TextUtils.isEmpty(teamId)) {
            UiHelper.showToastRes(R.string.motorcade_more_exit_error_hint);
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            UiHelper.showTwoButtonDialog(this, getResources().getString(R.string.motorcade_exit_tip), new ExitTeamDialogListener(this), new MoreDismissDialogListener(this));
        } else {
            UiHelper.showToastRes(R.string.motorcade_more_exit_net_bad_hint);
        }
    }

    /**
     * Same checks as confirmExit, but with the disband hint for an empty id and the disband tip
     * and listeners in the dialog.
     */
    private void confirmDismiss() {
        if (TextUtils.isEmpty(teamId)) {
            UiHelper.showToastRes(R.string.motorcade_more_dis_error_hint);
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            UiHelper.showTwoButtonDialog(this, getResources().getString(R.string.motorcade_dissimis_tip), new DisbandDialogListener(this), new MoreDismissDialogListenerTwo(this));
        } else {
            UiHelper.showToastRes(R.string.motorcade_more_exit_net_bad_hint);
        }
    }

    /**
     * Field initializers run during construction, so this listener already exists when onCreate
     * registers it, even though it is declared down here.
     */
    private InitDataManager.InitDataListener teamStatusListener = new MoreInitAppListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (teamType == 0) {
            InitDataManager.getInstance().removeListener(teamStatusListener);
        }
    }
}
