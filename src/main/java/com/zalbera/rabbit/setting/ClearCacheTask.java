/*
 * Empties Fresco's main and small-image disk caches, the image pipeline's disk caches and the app
 * data cache, unless the external cache already reports a formatted size of 0KB.
 */
package com.zalbera.rabbit.setting;

import com.zalbera.lib.util.FileUtils;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.util.CacheCleaner;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 
 * 清除缓存数据
 * 
 */
class ClearCacheTask implements Runnable {

	final SettingActivity activity;

	ClearCacheTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The check compares formatted text, so any size that formats to exactly 0KB skips every
		// clear.
		if (!FileUtils.formatPathSize(AppContextHolder.getExternalCache()).equals("0KB")) {
			Fresco.getImagePipelineFactory().getMainDiskStorageCache().clearAll();
			Fresco.getImagePipelineFactory().getSmallImageDiskStorageCache().clearAll();
			Fresco.getImagePipelineFactory().getImagePipeline().clearDiskCaches();
			CacheCleaner.clearDataCache();
		}
	}

}
