/*
 * Builds the ongoing notification shown during a ride, and removes it again. notification() only
 * builds it, with a tap action that opens RabbitActivity; posting it is left to the caller.
 * cancel() removes whatever is shown under CYCLING_ID, so the caller must post under that id for
 * cancel to find it.
 */
package com.zalbera.rabbit.service.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.RabbitActivity;

public class RabbitNotification {
	private Context context;
	/**
	 * One id ties whatever the caller posts to what cancel() removes.
	 */
	public static final int CYCLING_ID = 1;
	public RabbitNotification(Context ctx) {
		context = ctx;
	}
	public Notification notification() {
		// 通知的内容
		// Notification查看通知详情的PendingIntent
		// 跳到RabbitActivity
		Intent notificationIntent = new Intent(context, RabbitActivity.class);
		// Uses request code 0 and no flags, so requests with an equal intent share one
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		//构建
		Notification notification = buildNotification(contentIntent);
		return notification;
	}

	/**
	 * 构建通知Notification
	 */
	private Notification buildNotification(PendingIntent contentIntent) {
		@SuppressWarnings("deprecation")
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		String title = context.getString(R.string.app_name);
		builder.setContentTitle(title);
		builder.setContentText("正在骑行,点击此处查看骑行信息");
		builder.setTicker("开始骑行");
		builder.setWhen(System.currentTimeMillis());
		// Ongoing keeps the user from swiping the notification away while riding.
		builder.setOngoing(true);
		builder.setSmallIcon(R.mipmap.icon_notify);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
		builder.setContentIntent(contentIntent);
		Notification notification = builder.build();
		notification.flags = Notification.FLAG_FOREGROUND_SERVICE; // 前台服务的通知
		return notification;
	}


	private Notification buildCancelNotificaiton() {
		@SuppressWarnings("deprecation")
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setOngoing(false);
		Notification notification = builder.build();
		return notification;
	}

	public void cancel() {
		NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reposts the id as a plain, non-ongoing notification with no content, then cancels that
		// id and logs at error level.
		notificationMgr.notify(CYCLING_ID, buildCancelNotificaiton());
		notificationMgr.cancel(CYCLING_ID);
		Log.e("RabbitNotification", "RabbitNotification - cancel");
	}
}
