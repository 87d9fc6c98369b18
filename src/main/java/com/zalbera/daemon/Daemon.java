package com.zalbera.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Keeps a service alive: while started, an alarm starts the service again every INTERVAL, which
 * brings it (and its process) back after the system or a task killer ended it; starting a
 * running service only repeats onStartCommand.
 */
public class Daemon {
	static final long INTERVAL = 60 * 1000L;
	private static final int REQUEST_CODE = 0x6461;

	private static Context context;
	private static PendingIntent restart;

	public static synchronized void start(Context ctx, String packageName, String serviceClassName) {
		stop();
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, serviceClassName));
		restart = PendingIntent.getService(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL,
				INTERVAL, restart);
	}

	public static synchronized void stop() {
		if (restart != null) {
			AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(restart);
			restart.cancel();
			restart = null;
		}
	}
}
