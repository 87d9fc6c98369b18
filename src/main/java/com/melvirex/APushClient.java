/*
 * Routes push setup by device brand. Huawei devices request a Huawei token, stop JPush and switch
 * off Huawei's own normal and notification message receiving. Xiaomi devices register with MiPush
 * and stop JPush. Any other brand, or an empty one, starts JPush with the basic notification
 * style. One lazily created instance holds three optional listeners that receivers reach through
 * onToken, onBindTag and receive; with no PushListener set, an opened notification's extra string
 * is unwrapped and handed to an activity started by action.
 */
package com.melvirex;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.huawei.android.pushagent.api.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

public class APushClient {
	public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
	public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
	
	static APushClient client;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards, so listeners
	 * set here are seen by every caller, including the Huawei receiver.
	 */
	public static APushClient getInstance(){
		if(client == null){
			client = new APushClient();
		}
		return client;
	}
	
	/**
	 * 根据手机品牌将推送初始化为华为、小米或极光
	 */
	public static void init(Context context){
		// Stored before any branch because setStyleBasic builds its notification builder from
		// PushUtil's static context.
		PushUtil.setContext(context);
		String brand = Build.BRAND;
		if(!TextUtils.isEmpty(brand)){
			// The brand test is an exact, case-sensitive match, so a brand reported as "HUAWEI"
			// falls through to the JPush branch.
			if(brand.equals("Huawei")){		//华为手机
				PushManager.requestToken(context);
				if (!JPushInterface.isPushStopped(context)) {  
					JPushInterface.stopPush(context);  
				}  
				//关闭接收
				PushManager.enableReceiveNormalMsg(context,  false);
				PushManager.enableReceiveNotifyMsg(context,  false);
				
			}else if(brand.equals("Xiaomi")){	//小米手机
				MiPushClient.registerPush(context, APP_ID, APP_KEY);
				if (!JPushInterface.isPushStopped(context)) {  
					JPushInterface.stopPush(context);  
				}
			}else{		//极光推送
				JPushInterface.init(context);
				PushUtil.setStyleBasic();
			}
		}else{
			JPushInterface.init(context);
			PushUtil.setStyleBasic();
		}
	}

	public void onToken(String token){
		if(tokenListener != null){
			tokenListener.onToken(token);
		}
	}
	
	public void onBindTag(boolean isSuccess){
		if(bindTagListener != null){
			bindTagListener.onBind(isSuccess);
		}
	}
	
	public void setPushListener(PushListener listener){
		this.listener = listener;
	}
	
	public void setTokenListener(TokenListener listener){
		this.tokenListener = listener;
	}
	
	public void setBindTagListener(BindTagListener listener){
		this.bindTagListener = listener;
	}
	
	/**
	 * A set PushListener gets every intent unchanged. Without one, only an opened notification is
	 * acted on, and any exception from getExtras is printed, so no activity starts.
	 */
	public synchronized void receive(Context context, Intent intent){
		if(listener == null){
			if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
				try{
					openActivity(context, getExtras(intent));
				}catch(Exception e){
					e.printStackTrace();
				}
			} 
		}else{
			listener.onReceive(context, intent);
		}
	}
	
	/**
	 * Throws a bare Exception in three cases: there is no extras bundle, there is no EXTRA_EXTRA
	 * value, or the text is empty after unwrapping. For example, "[]" unwraps to "" and throws.
	 */
	public String getExtras(Intent intent)throws Exception{
		Bundle bundle = intent.getExtras();
		if(bundle == null)
			throw new Exception();
		if(bundle.get(JPushInterface.EXTRA_EXTRA) == null)
			throw new Exception();
		String extras = bundle.get(JPushInterface.EXTRA_EXTRA).toString();
		extras = stripOuterBrackets(extras);
		if(TextUtils.isEmpty(extras))
			throw new Exception();
		return extras;
	}
	
	/**
	 * Removes only an enclosing pair of square brackets (the text is then trimmed), so a
	 * one-element array reads as its object: [{"op":1}] becomes {"op":1}. Other text is returned
	 * as it is.
	 */
	public static String stripOuterBrackets(String extras) {
		String trimmed = extras.trim();
		if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
			return trimmed.substring(1, trimmed.length() - 1);
		}
		// Unbracketed text keeps its surrounding spaces. Only the first and last characters are
		// cut, so "[1],[2]" becomes "1],[2".
		return extras;
	}

	private void openActivity(Context context, String extras){
		Intent intent = new Intent();
		intent.setAction("com.zalbera.rabbit.action.null");
		// The context may be a receiver rather than an activity, and Android requires
		// FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("activity_clear", 0);
		intent.putExtra("extras", extras);
		context.startActivity(intent);
	}
	
	public interface PushListener{
		/**
		 * 处理推送的消息
		 */
		void onReceive(Context context, Intent intent);
	}
	
	public interface TokenListener{
			
		void onToken(String token);
	}
	
	public interface BindTagListener{
		
		void onBind(boolean isSuccess);
	}

	/**
	 * Each field is null until its setter runs. A null listener selects the default open path in
	 * receive, and a null token or bind listener makes those callbacks do nothing.
	 */
	PushListener listener;
	TokenListener tokenListener;
	BindTagListener bindTagListener;
}
