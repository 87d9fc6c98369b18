package com.zalbera.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaemonTest {

	@Test
	public void startSchedulesTheServiceRestartAndStopCancelsIt() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		Daemon.start(context, "com.zalbera.rabbit", "com.zalbera.rabbit.service.TrackWorkService");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(Daemon.INTERVAL, alarm.getIntervalMs());
		assertEquals("com.zalbera.rabbit.service.TrackWorkService",
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(shadowOf(alarm.operation).isServiceIntent());
		Daemon.stop();
		assertNull(alarms.getNextScheduledAlarm());
	}
}
