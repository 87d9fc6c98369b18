/*
 * Screen of five push-notification switches. initSwitches loads each switch's state from
 * PushSettings and registers this activity for changes. Each toggle stores the matching
 * PushSettings flag, builds a PushSet and sends it with FollowApi.setPushConfig, tagging the
 * request with this activity's toString() so that onDestroy can cancel it through RequestManager.
 * Replies arrive in onResponse and are cast to WebResult before they reach handleResult.
 */
package com.zalbera.rabbit.setting;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.push.PushSettings;
import com.zalbera.rabbit.setting.model.PushSet;
import com.zalbera.rabbit.setting.widget.SwitchView;

public class PushActivity extends BaseActivity implements Response.Listener, SwitchView.OnStateChangedListener{

    @InjectView(R.id.switch_focus)
    SwitchView switchFocus;
    @InjectView(R.id.switch_thumbup)
    SwitchView switchThumpup;
    @InjectView(R.id.switch_comment)
    SwitchView switchComment;
    @InjectView(R.id.switch_friend)
    SwitchView switchFriend;
    @InjectView(R.id.switch_team)
    SwitchView switchTeam;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_push);
        ButterKnife.inject(this);
        initSwitches();
    }
    
    /**
     * 初始化switch
     */
    private void initSwitches() {
        // States are set while no listener is attached, so restoring them cannot reach onSwitchOn
        // or onSwitchOff.
        switchFocus.setState(PushSettings.isFocusEnabled());
        switchThumpup.setState(PushSettings.isThumbUpEnabled());
        switchComment.setState(PushSettings.isCommentEnabled());
        switchFriend.setState(PushSettings.isFriendsEnabled());
        switchTeam.setState(PushSettings.isTeamEnabled());
        
        switchFocus.setOnStateChangedListener(this);
        switchThumpup.setOnStateChangedListener(this);
        switchComment.setOnStateChangedListener(this);
        switchFriend.setOnStateChangedListener(this);
        switchTeam.setOnStateChangedListener(this);
    }
    
    public void handleResult(WebResult<PushSet> result) {
        
    }

    @Override
    public void onSwitchOn(int switchId) {
        PushSet pushSet = new PushSet();
        // An id that matches no case changes no flag, but a request is still sent.
        switch (switchId) {
            case R.id.switch_focus:
                PushSettings.setFocusEnabled(true);
                break;
            case R.id.switch_thumbup:
                PushSettings.setThumbUpEnabled(true);
                break;
            case R.id.switch_comment:
                PushSettings.setCommentEnabled(true);
                break;
            case R.id.switch_friend:
                PushSettings.setFriendsEnabled(true);
                break;
            case R.id.switch_team:
                PushSettings.setTeamEnabled(true);
                break;
        }
        // init and the JSON conversion run only after this switch's PushSettings flag has been
        // changed above.
        pushSet.init();
        // The access token comes from RabbitDb, and the tag toString() is the same value onDestroy
        // cancels by.
        FollowApi.setPushConfig(RabbitDb.getAccessToken(), toString(), PushSet.toJson(pushSet), this);
    }

    @Override
    public void onSwitchOff(int switchId) {
        // Mirrors onSwitchOn, but stores false instead of true.
        PushSet pushSet = new PushSet();
        switch (switchId) {
            case R.id.switch_focus:
                PushSettings.setFocusEnabled(false);
                break;
            case R.id.switch_thumbup:
                PushSettings.setThumbUpEnabled(false);
                break;
            case R.id.switch_comment:
                PushSettings.setCommentEnabled(false);
                break;
            case R.id.switch_friend:
                PushSettings.setFriendsEnabled(false);
                break;
            case R.id.switch_team:
                PushSettings.setTeamEnabled(false);
                break;
        }
        pushSet.init();
        FollowApi.setPushConfig(RabbitDb.getAccessToken(), toString(), PushSet.toJson(pushSet), this);
    }

    @Override
    public void onResponse(Object response) {
        // The cast is not checked, so a response that is not a WebResult throws ClassCastException
        // here.
        handleResult((WebResult) response);
    }
    
    @Override
    protected void onDestroy() {
        // Cancels outstanding requests carrying this activity's toString() tag, the same tag both
        // switch handlers send with.
        RequestManager.cancelRequestsFor(toString());
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
