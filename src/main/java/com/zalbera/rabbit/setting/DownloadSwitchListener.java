/*
 * Stores the offline switch state through PrefsStore.setOffline, true when switched on and false
 * when off. The switch id and the fragment are not used.
 */
package com.zalbera.rabbit.setting;

import com.zalbera.rabbit.setting.widget.SwitchView.OnStateChangedListener;
import com.zalbera.rabbit.util.PrefsStore;

/**
 *
 * 开关状态改变监听器
 *
 */
class DownloadSwitchListener implements OnStateChangedListener {

	final DownloadFragment fragment;

	DownloadSwitchListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSwitchOn(int id) {
		PrefsStore.setOffline(true);

	}

	@Override
	public void onSwitchOff(int id) {
		PrefsStore.setOffline(false);

	}

}
