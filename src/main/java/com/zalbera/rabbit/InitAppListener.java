/*
 * Init-data listener registered in RabbitActivity.onCreate; each reported change refreshes the
 * activity's notice count and home-tab dot.
 */
package com.zalbera.rabbit;

import com.zalbera.rabbit.net.webEntity.InitAppResult;

class InitAppListener implements InitDataManager.InitDataListener{
	
	final RabbitActivity activity;
	
	InitAppListener(RabbitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInitDataChanged(InitAppResult result) {
		activity.updateStatusBadge();
	}
}
