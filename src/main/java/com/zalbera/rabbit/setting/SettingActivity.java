/*
 * Settings screen. initViews shows a marker star while InitDataManager's preference flag is set,
 * restores the pause switch from PrefsStore and displays the image cache size. click sends each
 * setting row to another screen, to a background cache clear, or to a logout dialog, and refuses
 * logout while a ride is being tracked. Opening help hides the star here, and SetHelpFragment
 * clears the flag so the star stays hidden on later visits.
 */
package com.zalbera.rabbit.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalbera.lib.util.FileUtils;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.person.InfomationActivity;
import com.zalbera.rabbit.service.TrackClient;
import com.zalbera.rabbit.service.TrackManager;
import com.zalbera.rabbit.setting.widget.SwitchView;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.task.TaskPool;
import com.facebook.drawee.backends.pipeline.Fresco;

public class SettingActivity extends BaseActivity{

    @InjectView(R.id.cache_size)
    TextView cacheSize;
    @InjectView(R.id.iv_star)
    ImageView ivStar;
    @InjectView(R.id.pause_switch)
    SwitchView pauseSwitch;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        ButterKnife.inject(this);
        initViews();
    }
    
    private void initViews() {
        // The only place in this class that makes the star visible; the help row hides it again.
        if (InitDataManager.getInstance().getPreferenceFlag()) {
            ivStar.setVisibility(View.VISIBLE);
        }
        pauseSwitch.setState(PrefsStore.isSettingPause());
        // Toggles go to SettingSwitchListener, which is given this activity.
        pauseSwitch.setOnStateChangedListener(new SettingSwitchListener(this));
        
        // A size of -1 from Fresco's main disk cache is treated as unknown, so the app cache
        // directory is measured instead; otherwise the cache's own byte count is formatted.
        if (Fresco.getImagePipelineFactory().getMainDiskStorageCache().getSize() == -1) {
            cacheSize.setText(FileUtils.formatPathSize(AppContextHolder.getCacheDir()));
        } else {
            cacheSize.setText(FileUtils.formatFileSize(Fresco.getImagePipelineFactory().getMainDiskStorageCache().getSize()));
        }
    }

    @OnClick({R.id.act_setting_offline,R.id.act_setting_infomation,R.id.setting_push,
                R.id.act_setting_clear,R.id.act_setting_complane,R.id.help,R.id.act_setting_about,R.id.act_setting_loginout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.act_setting_offline:
                openActivity(OffLineActivity.class);
                break;
            case R.id.act_setting_infomation:
                openActivity(InfomationActivity.class);
                break;
            case R.id.setting_push:
                openActivity(PushActivity.class);
                break;
            case R.id.act_setting_clear:
                // The clear task and its finished task are handed to TaskPool together, and both
                // are built with this activity.
                TaskPool.executeAndPost(new ClearCacheTask(this), new ClearCacheFinishedTask(this));
                break;
            case R.id.act_setting_complane:
                 openActivity(FeedbackActivity.class);
                break;
            case R.id.help:
                // Hides the star on the first visit to help, matching SetHelpFragment clearing the
                // preference flag.
                if (ivStar.getVisibility() == View.VISIBLE) {
                    ivStar.setVisibility(View.GONE);
                }
                // Created with the plain constructor, so SetHelpFragment gets no isFirstUse
                // argument and keeps the default up icon.
                SupportFragmentActivity.start(this, new SetHelpFragment());
                break;
            case R.id.act_setting_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.act_setting_loginout:
                int currState = TrackManager.getInstance().getCode();
                // any code other than TrackClient.CODE_NAN_VALUE and 0 means a ride is being recorded
                if (currState != TrackClient.CODE_NAN_VALUE && currState != 0) {
                    Logger.error("骑行中...");
                    // The blocked case passes a null listener, so this tip carries no action.
                    UiHelper.showTipDialog(this,"您正在骑行记录中，请结束后再退出!", null);
                } else {
                    // Only this branch attaches LogoutDialogListener, so only the confirmation
                    // dialog can lead on to logging out.
                    UiHelper.showTipDialog(this,"是否退出登录?",new LogoutDialogListener(this));
                }
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the three fields after the superclass teardown.
        ButterKnife.reset(this);
    }
    
}
