/*
 * Push observer active only while RabbitActivity is resumed: it logs each push's type and its
 * model as JSON, then refreshes init data so the badges can reflect it.
 */
package com.zalbera.rabbit;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.push.PushHandler;
import com.zalbera.rabbit.push.PushModel;
import com.google.gson.Gson;

class PushNotifyListener implements PushHandler.PushListener{
	
	final RabbitActivity activity;

	PushNotifyListener(RabbitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPush(int type, PushModel model) {
		Logger.info("PushListener_notifyPush,type="+type+",model="+new Gson().toJson(model));
		InitDataManager.getInstance().refresh();
	}
}
