/*
 * Singleton that picks one push SDK per device and routes incoming push intents. init detects the
 * platform once from Build.BRAND and Build.MANUFACTURER, then starts the chosen SDK and stops or
 * calls into the other. handleIntent turns a notification-opened intent into an activity launch
 * carrying the extras string and forwards any other intent to the registered PushReceiver. The
 * platform field is shared state: init runs detection only while it is still 0, so an earlier
 * detectPlatform call fixes the choice.
 */
package com.melvirex;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.xiaomi.mipush.sdk.MiPushClient;

public class PushManager {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final PushManager INSTANCE = new PushManager();
	PushReceiver receiver;
	PushCallback callback;
	PushObserver observer;
	// 0：未检测，1：小米推送，3：极光推送
	int platform = 0;

	public static PushManager getInstance() {
		return INSTANCE;
	}



	public static void detectPlatform(Context ctx) {
		String brand = Build.BRAND;
		String manufacturer = Build.MANUFACTURER;
		Log.e("push","推送 brand = " + brand + " MANUFACTURER = " + manufacturer + " display = " + Build.DISPLAY);
		// The match ignores case and either field alone is enough, e.g. brand "Xiaomi" with an
		// empty manufacturer gives 1. Only 1 and 3 are ever assigned here.
		if (TextUtils.isEmpty(brand) && TextUtils.isEmpty(manufacturer)) {
			INSTANCE.platform = 3;
		} else if((!TextUtils.isEmpty(brand) && brand.toLowerCase().equals("xiaomi"))
				|| (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().equals("xiaomi"))) {
			INSTANCE.platform = 1;
		} else{
			INSTANCE.platform = 3;
		}
	}

	public static void init(Context context) {
		// Detection happens only while platform is 0, so repeated init calls reuse the first
		// result.
		if (INSTANCE.platform == 0) {
			PushManager.detectPlatform(context);
		}
		switch (INSTANCE.platform) {
			case 1:
				INSTANCE.initXiaomi(context);
				break;
			// Any value other than 1, including 3, starts JPush.
			default:
				INSTANCE.initJPush(context);
				break;
		}
	}

	private void initXiaomi(Context context) {
		MiPushClient.a(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
		// On Xiaomi devices JPush is stopped if it is running, so only the Xiaomi path stays
		// active.
		if(!JPushInterface.isPushStopped(context)){
			JPushInterface.stopPush(context);
		}
	}

	private void initJPush(Context context) {
		JPushInterface.init(context);
		// Must follow JPushInterface.init, because it registers the notification style under
		// builder id 1.
		PushTagAliasHelper.setupNotificationBuilder(context);
		MiPushClient.g(context);
	}

	/**
	 * 设置推送处理器的回调
	 * */
	public void setReceiver(PushReceiver receiver) {
		this.receiver = receiver;
	}

	public void setCallback(PushCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置推送观察者
	 * */
	public void setObserver(PushObserver observer) {
		this.observer = observer;
	}


	/**
	 * Synchronized on the singleton, so clicks relayed by MPushReceiver and intents from other
	 * callers are handled one at a time.
	 */
	public synchronized void handleIntent(Context context,Intent intent) {
		if (intent == null) {
			return;
		}
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			try{
				String extras = extractExtras(intent);
				startActivityWithExtras(context,extras);
			}catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without a prior setReceiver call, non-opened intents are silently dropped.
			if(receiver != null)
				receiver.onReceive(context, intent);
		}
	}


	/**
	 * Throws when there is no bundle, no EXTRA_EXTRA, or nothing left after stripping. Only an
	 * enclosing '[' and ']' pair is removed: "[{"id":1}]" becomes "{"id":1}".
	 */
	public String extractExtras(Intent intent) throws Exception{
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			throw new Exception();
		}
		if (bundle.get(JPushInterface.EXTRA_EXTRA) == null) {
			throw new Exception();
		}
		String extras = bundle.get(JPushInterface.EXTRA_EXTRA).toString();
		extras = APushClient.stripOuterBrackets(extras);
		if (TextUtils.isEmpty(extras)) {
			throw new Exception();
		}
		return extras;
}

	private void startActivityWithExtras(Context context,String extras) {
		Intent intent = new Intent();
		// An implicit intent resolved by action. FLAG_ACTIVITY_NEW_TASK is required because the
		// context may be a receiver or application context rather than an Activity.
		intent.setAction("com.zalbera.rabbit.action.null");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("activity_clear", 0);
		intent.putExtra("extras", extras);
		context.startActivity(intent);
	}

	public static interface PushReceiver {
		public void onReceive(Context context, Intent intent);
	}

	/**
	 * Both empty interfaces are only stored by their setters and are never invoked in this class.
	 */
	public static interface PushObserver {

	}

	public static interface PushCallback {

	}
}
