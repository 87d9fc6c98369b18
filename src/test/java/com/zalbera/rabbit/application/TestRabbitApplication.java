package com.zalbera.rabbit.application;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.RequestManager;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * The app under the test host. Robolectric starts the application again for every test in one
 * process, where a device starts a new process: what the previous start left in static state is
 * reset first (the installed default event bus, the cached token, ButterKnife's tap debounce,
 * whose re-enable task the previous test's looper dropped, the request queue), then the real start runs.
 */
public class TestRabbitApplication extends RabbitApplication {

    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            taps.setAccessible(true);
            taps.set(null, true);
            // The request queues: a reply in flight when the previous test ended never arrives.
            clearQueue(RequestManager.class, "INSTANCE", "pendingRequests", "currentRequest", "tokenRequest");
            clearQueue(RabbitRequestManager.class, "mgr", "requests", "curRequest");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RabbitDb.clearAccessToken();
        super.onCreate();
    }

    private static void clearQueue(Class<?> type, String instance, String queue, String... running)
            throws ReflectiveOperationException {
        Field f = type.getDeclaredField(instance);
        f.setAccessible(true);
        Object manager = f.get(null);
        for (String name : running) {
            Field r = type.getDeclaredField(name);
            r.setAccessible(true);
            r.set(manager, null);
        }
        Field q = type.getDeclaredField(queue);
        q.setAccessible(true);
        ((java.util.List<?>) q.get(manager)).clear();
    }
}
