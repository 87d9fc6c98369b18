/*
 * Receives push broadcasts passed on by APushClient and turns the JPush extra payload into a
 * PushModel. The model goes to every registered PushListener, and when the broadcast is a
 * notification being opened, an activity is launched carrying it. A single shared instance
 * registers itself as APushClient's push, token and bind-tag listener in its constructor, so
 * getInstance must run before those callbacks can arrive. Token and bind results are stored
 * through SettingPreference.
 */
package com.zalbera.rabbit.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.net.parser.GsonParser;
import com.zalbera.rabbit.start.StartActivity;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.SettingPreference;
import com.melvirex.APushClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PushClient implements APushClient.PushListener , APushClient.TokenListener,APushClient.BindTagListener{
	/**
	 * Created lazily by getInstance; every later call returns this same object.
	 */
	private static PushClient client = null;
	private PushClient(){
	    APushClient.getInstance().setPushListener(this);
	    APushClient.getInstance().setTokenListener(this);
	    APushClient.getInstance().setBindTagListener(this);
	}

	public static PushClient getInstance(){
		if(client == null)
			client = new PushClient();
		return client;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Logger.error("receive! bundle =" + bundle);
		// A missing bundle or missing extra payload leaves nothing to parse, so the broadcast is
		// ignored.
		if (bundle == null || bundle.get(JPushInterface.EXTRA_EXTRA) == null)
			return;
		String msg = bundle.get(JPushInterface.EXTRA_EXTRA).toString();
		// An enclosing pair of square brackets is removed, so a one-element array parses as
		// an object: [{"op":1}] becomes {"op":1}.
		msg = APushClient.stripOuterBrackets(msg);
		if (TextUtils.isEmpty(msg))
			return;
		PushModel pmodel = null;
		// Parse failures are only printed; pmodel stays null and the check below drops the
		// message.
		try {
			pmodel = new GsonParser<PushModel>(PushModel.class).jsonParse(msg.trim());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (pmodel == null)
			return;
		//如果有监听就提醒有新消息
		if (listeners != null) {
			for (PushListener pushListener : listeners) {
				pushListener.notifyPush(pmodel.getOp(), pmodel);
			}
		}

		//如果是点击通知打开的
		
		if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
			try {
				 openActivity(context, pmodel);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * With no stored UID the model goes to StartActivity, otherwise straight to RabbitActivity;
	 * either way it travels under the "extra" key.
	 */
	private void openActivity(Context context,PushModel pmodel){
		String uid = SettingPreference.getUID();
		if(TextUtils.isEmpty(uid)){
			lunch(context, StartActivity.class, pmodel);
		}else{
			lunch(context, RabbitActivity.class, pmodel);
		}
	}
	private void lunch(Context context,Class<?> activityClass,Parcelable pmodel){
		Intent intent = new Intent(context, activityClass);
		// NEW_TASK is required because the context here may not be an activity; CLEAR_TOP drops
		// the activities above an existing instance of the target so that instance comes to the
		// front.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//传递数据
		intent.putExtra("extra", pmodel);
		context.startActivity(intent);
	}

	/**
	 * Reads the class name of the top activity in the first task returned by getRunningTasks(1).
	 */
	private String getRunningActivityName(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager.getRunningTasks(1).get(0).topActivity
		.getClassName();
	}
	
	/**
	 * Scans up to 100 running tasks and returns true as soon as one has this package as its top or
	 * base activity; returns false if none match.
	 */
	private boolean isAppRunning(Context context) {

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);

		boolean isAppRunning = false;

		final String MY_PKG_NAME = context.getPackageName();

		for (ActivityManager.RunningTaskInfo info : list) {

			if (info.topActivity.getPackageName().equals(MY_PKG_NAME)

					|| info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {

				isAppRunning = true;

				break;

			}

		}

		return isAppRunning;

	}
	
	/**
	 * True only when the top task's top activity belongs to this app's package.
	 */
	private boolean isRunningFront(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = topActivity.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(context.getPackageName())) {
			return true;
		}

		return false;
	}
	
//	而Push操作触发后提供给外部监听者的接口
	public interface PushListener{
		public void notifyPush(int type, PushModel pmodel);
	}
//	提供外部的监听注册
	List<PushListener> listeners;
	public void addPushListener(PushListener pushListener){
		if(listeners==null){
			listeners=new ArrayList<PushListener>();
		}
		listeners.add(pushListener);
	}
//	移除外部监听
	public void removePushListener(PushListener pushListener){
		if(pushListener!=null && listeners!=null){
			listeners.remove(pushListener);
		}
	}
	@Override
	public void onToken(String token) {
		SettingPreference.setHPushToken(token);
	}
	@Override
	public void onBind(boolean isSuccess) {
		//保存绑定状态
		SettingPreference.setBindHuaweiToken(isSuccess);
	}
	
}
