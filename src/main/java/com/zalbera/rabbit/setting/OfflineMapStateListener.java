/*
 * Receives offline map state callbacks and ignores every type except 0. For type 0 it stores type
 * and state in the activity's progressUpdater and schedules it on the main handler one second
 * later.
 */
package com.zalbera.rabbit.setting;

import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.zalbera.rabbit.task.TaskPool;

class OfflineMapStateListener implements MKOfflineMapListener {

	final OffLineActivity activity;

	OfflineMapStateListener(OffLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		if (type == 0) {
			activity.progressUpdater.setIndexes(type, state);
			TaskPool.getMainHandler().postDelayed(activity.progressUpdater, 1000);
		}
	}

}
