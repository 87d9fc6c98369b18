/*
 * Shows a single find-team entry for a user without a team, with text chosen from the pending
 * invite and application counts in InitDataManager. onCreate registers this activity with
 * PushHandler and InitDataManager. A push triggers InitDataManager.refresh, and the resulting
 * onInitDataChanged redraws the text. onDestroy removes both registrations again.
 */
package com.zalbera.rabbit.motorcade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.net.webEntity.InitAppResult;
import com.zalbera.rabbit.push.PushHandler;
import com.zalbera.rabbit.push.PushModel;

/**
 * 我的车队-无数据
 */
public class MyMotorcadeEmptyActivity extends BaseActivity implements InitDataManager.InitDataListener, PushHandler.PushListener {
    @InjectView(R.id.tv_find_team)
    TextView tvFindTeam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_motorcade_empty);
        PushHandler.getInstance().addObserver(this);
        // Views must be bound before refreshFindTeamText below, which writes to tvFindTeam.
        ButterKnife.inject(this);
        setToolbarTitle(R.string.my_motorcade_title);

        refreshFindTeamText();

        InitDataManager.getInstance().addListener(this);


    }

    /**
     * 找车队文字 刷新
     */
    private void refreshFindTeamText() {
        // Invites win: zero and zero gives motorcade_find, invites only or both gives
        // motorcade_invite_me, and applications only gives motorcade_apply_team_now; counts below
        // zero match no branch and leave the text unchanged.
        if (InitDataManager.getInstance().getTeamInviteToDoNum() == 0 && InitDataManager.getInstance().getTeamMyApplyToDoNum() == 0) {
            tvFindTeam.setText(R.string.motorcade_find);
        } else if (InitDataManager.getInstance().getTeamInviteToDoNum() > 0 && InitDataManager.getInstance().getTeamMyApplyToDoNum() == 0) {
            tvFindTeam.setText(R.string.motorcade_invite_me);
        } else if (InitDataManager.getInstance().getTeamInviteToDoNum() == 0 && InitDataManager.getInstance().getTeamMyApplyToDoNum() > 0) {
            tvFindTeam.setText(R.string.motorcade_apply_team_now);
        } else if (InitDataManager.getInstance().getTeamMyApplyToDoNum() > 0 && InitDataManager.getInstance().getTeamInviteToDoNum() > 0) {
            tvFindTeam.setText(R.string.motorcade_invite_me);
        }
    }


    @OnClick({R.id.tv_find_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_find_team:
                // Any pending invite or application opens the invite list, otherwise the
                // nearby-team screen opens; this activity finishes in both cases.
                if (InitDataManager.getInstance().getTeamMyApplyToDoNum() > 0 || InitDataManager.getInstance().getTeamInviteToDoNum() > 0) {
                    SupportFragmentActivity.start(this, new TeamInviteListFragment());
                } else {
                    openActivity(NearbyTeamActivity.class);
                }
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        InitDataManager.getInstance().removeListener(this);
        PushHandler.getInstance().removeObserver(this);
    }

    @Override
    public void onPush(int state, PushModel model) {
        // Only asks for fresh data; the text updates later through onInitDataChanged.
        InitDataManager.getInstance().refresh();
    }

    @Override
    public void onInitDataChanged(InitAppResult initData) {
        refreshFindTeamText();
    }
}
