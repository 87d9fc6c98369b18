/*
 * Builds the ongoing notification shown while tracking runs; tapping it opens RabbitActivity with
 * the extra operation set to 1000, and the title comes from the app name resource.
 */
package com.zalbera.rabbit.service.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.RabbitActivity;

public class NotificationFactory {


    private Context context;

    public NotificationFactory(Context context) {
        this.context = context;
    }

    public Notification createNotification() {
        Intent intent = new Intent(context, RabbitActivity.class);
        intent.putExtra("operation", 1000);
        // Request code 0 with no flags means a later call with an equal intent gets the existing
        // PendingIntent back, keeping its original extras instead of updating them.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        return buildNotification(pIntent);
    }

    private Notification buildNotification(PendingIntent pIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText("正在骑行,点击此处查看骑行信息");
        builder.setTicker("开始骑行");
        builder.setWhen(System.currentTimeMillis());
        // Ongoing keeps the user from swiping the notification away while tracking continues.
        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.icon_notify);
        builder.setLargeIcon(BitmapFactory.
                decodeResource(context.getResources(), R.mipmap.icon));
        builder.setContentIntent(pIntent);
        Notification n = builder.build();
        n.flags = Notification.FLAG_FOREGROUND_SERVICE;
        return n;
    }
}
