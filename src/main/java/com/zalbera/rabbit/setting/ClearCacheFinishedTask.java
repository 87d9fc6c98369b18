/*
 * After a cache clear, resets the settings screen's cache size label to 0KB and shows a success
 * toast.
 */
package com.zalbera.rabbit.setting;

import com.zalbera.rabbit.util.UiHelper;

/**
 * 
 * 缓存清理完成更新Ui
 * 
 */
class ClearCacheFinishedTask implements Runnable {

	final SettingActivity activity;

	ClearCacheFinishedTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cacheSize.setText("0KB");
		UiHelper.showToast("清除成功");
	}

}
