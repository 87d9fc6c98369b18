/*
 * Bridges Huawei push agent callbacks into APushClient. A token goes to onToken. An opened
 * notification or a button click cancels the notification and is repackaged as a JPush
 * opened-notification intent carrying "pushMsg" as EXTRA_EXTRA, so it follows JPush's receive
 * path. A plugin response whose report type is 2 passes its success flag to onBindTag.
 */
package com.melvirex;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

public class HPushReceiver extends PushEventReceiver {

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		// Returning false leaves pass-through messages unhandled here.
		return false;
	}

	@Override
	public void onToken (Context context, String token, Bundle extras) {
		APushClient.getInstance().onToken(token);
	}


	@Override
	public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
		if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)
				|| PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
			// A missing id defaults to 0, so cancel(0) is still called.
			int notifyId = extras.getInt("pushNotifyId", 0);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(notifyId);
			String content = extras.getString("pushMsg");
			Intent intent = new Intent();
			Bundle bundle= new Bundle();
			bundle.putString(JPushInterface.EXTRA_EXTRA, content);
			intent.putExtras(bundle);
			intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
			APushClient.getInstance().receive(context, intent);
		} else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
			final int RECEIVE_TOKEN_RSP = 2;
			// The -1 default can never equal 2, so a response without a report type is ignored.
			int type = extras.getInt("reportType", -1);
			boolean isSuccess = extras.getBoolean("isReportSuccess", false);
			if (RECEIVE_TOKEN_RSP == type) {
				APushClient.getInstance().onBindTag(isSuccess);
			}
		}
	}
}
