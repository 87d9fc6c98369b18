/*
 * Keeps the pause setting and TrackManager in step with a switch. Switching on stores true and
 * pauses TrackManager; switching off stores false and clears its pause.
 */
package com.zalbera.rabbit.setting;

import com.zalbera.rabbit.service.TrackManager;
import com.zalbera.rabbit.setting.widget.SwitchView.OnStateChangedListener;
import com.zalbera.rabbit.util.PrefsStore;

/**
 * 
 * 设置暂停按钮状态改变监听器
 * 
 */
class SettingSwitchListener implements OnStateChangedListener {

	final SettingActivity activity;

	SettingSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchOn(int id) {
		// The preference is written before the manager changes, so both paths update storage
		// first.
		PrefsStore.setSettingPause(true);
		TrackManager.getInstance().setPause(true);
	}

	@Override
	public void onSwitchOff(int id) {
		PrefsStore.setSettingPause(false);
		TrackManager.getInstance().setPause(false);
	}

}
