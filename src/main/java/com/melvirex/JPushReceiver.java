package com.melvirex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives JPush's broadcasts (message, notification shown, notification opened) and hands them to
 * PushManager, as the Xiaomi and Huawei receivers do with theirs.
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushManager.getInstance().handleIntent(context, intent);
	}
}
