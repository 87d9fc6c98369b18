package com.zalbera.rabbit.application;

import com.zalbera.rabbit.db.RabbitDb;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * The app under the test host. Robolectric starts the application again for every test in one
 * process, where a device starts a new process: what the previous start left in static state is
 * dropped first (the installed default event bus, the cached token), then the real start runs.
 */
public class TestRabbitApplication extends RabbitApplication {

    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RabbitDb.clearAccessToken();
        super.onCreate();
    }
}
