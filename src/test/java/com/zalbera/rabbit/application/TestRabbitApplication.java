package com.zalbera.rabbit.application;

import android.os.Handler;

import com.android.volley.RequestQueue;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.zalbera.btfile.BtPoint;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.base.BaiduLocationHelper;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.push.PushHandler;
import com.zalbera.rabbit.record.CompressEventHub;
import com.zalbera.rabbit.record.TrackProgress;
import com.zalbera.rabbit.service.ServiceHandler;
import com.zalbera.rabbit.service.TrackManager;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The app under the test host. Robolectric starts the application again for every test in one
 * process (one per sandbox), where a device starts a new process: what the previous test left in
 * static state is reset first, as a new process has it, then the real start runs. The previous
 * test's screens are never destroyed, so nothing static may keep them as listeners (a ride of the
 * next test would make a kept main screen pulse its record tab, whose frames move the clock).
 */
public class TestRabbitApplication extends RabbitApplication {

    @Override
    public void onCreate() {
        try {
            // No late task of the previous test reaches the old application through getInstance().
            set(RabbitApplication.class, null, "instance", null);
            set(EventBus.class, null, "defaultInstance", null);
            // The tap debounce, whose re-enable task went with the previous test's looper.
            set(butterknife.internal.DebouncingOnClickListener.class, null, "enabled", true);

            // The request queues: the old Volley queues are cancelled and stopped, so no late reply
            // reaches this test, and the managers forget the old requests.
            Object requests = get(RequestManager.class, null, "INSTANCE");
            stop((RequestQueue) get(RequestManager.class, requests, "requestQueue"));
            reset(RequestManager.class, requests, "currentRequest", "tokenRequest");
            clear(RequestManager.class, requests, "pendingRequests");
            clear(RequestManager.class, null, "listeners");
            Object rabbit = get(RabbitRequestManager.class, null, "mgr");
            stop((RequestQueue) get(RabbitRequestManager.class, rabbit, "mRequestQueue"));
            reset(RabbitRequestManager.class, rabbit, "curRequest");
            clear(RabbitRequestManager.class, rabbit, "requests");
            clear(RabbitRequestManager.class, null, "errorListeners");

            // rabbit.db opens again in this test's data dir; xUtils keeps the first application it
            // was given and opens databases in its data dir.
            Object db = get(RabbitDb.class, RabbitDb.model, "db");
            if (db != null) {
                try {
                    ((Closeable) db).close();
                } catch (Exception closedAlready) {
                    // the host may have closed the database file with the previous test
                }
            }
            reset(RabbitDb.class, RabbitDb.model, "db", "currentUser");
            RabbitDb.clearAccessToken();
            set(org.xutils.x.Ext.class, null, "app", null);

            // The track service of the previous test and the screens that listened to it.
            TrackManager track = TrackManager.getInstance();
            Object session = get(TrackManager.class, track, "session");
            if (session != null) {
                // Its recorder thread ends as with the old process, and posts no more to the main looper.
                Object recorder = get(ServiceHandler.class, session, "recorder");
                Object engine = recorder == null ? null : get(recorder.getClass(), recorder, "engine");
                Handler work = engine == null ? null : (Handler) get(engine.getClass(), engine, "workHandler");
                if (work != null) work.getLooper().quit();
            }
            reset(TrackManager.class, track, "session", "context", "lastPollTime");
            set(TrackManager.class, track, "lastPoint", new BtPoint());
            clear(TrackManager.class, track, "listeners");
            clear(TrackProgress.class, null, "listeners", "tagHashMap");
            clear(CompressEventHub.class, null, "listeners", "listenersByKey");
            Object push = get(PushHandler.class, null, "instance");
            if (push != null && get(PushHandler.class, push, "observers") != null) {
                clear(PushHandler.class, push, "observers");
            }

            // The location helpers' client (on the old application) and their fixes.
            reset(LocationHelper.class, LocationHelper.Helper, "locationClient", "gpsLocation", "gpsTime",
                    "bdLocation", "bdTime", "externalListener");
            reset(BaiduLocationHelper.class, BaiduLocationHelper.Helper, "locationClient", "lastGpsLocation",
                    "lastGpsTime", "lastBdLocaton", "lastRequestTime", "exportLocationListener");

            // The init data and its listeners, if a previous test made the singleton (making it
            // here would read the signed-in user, and with none, log out).
            Object init = made(InitDataManager.class, "INSTANCE");
            if (init != null) {
                reset(InitDataManager.class, init, "initData", "lastDynamicTime");
                clear(InitDataManager.class, init, "listeners");
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * The app's own pipeline, with the encoded image bytes on the Java heap (HeapBytes): Fresco's
     * native memory needs its native library, which the JVM host has not.
     */
    @Override
    public void initFresco() {
        super.initFresco();
        try {
            ImagePipelineConfig config = (ImagePipelineConfig) get(ImagePipelineFactory.class,
                    ImagePipelineFactory.getInstance(), "mConfig");
            set(PoolFactory.class, config.getPoolFactory(), "mPooledByteBufferFactory", new HeapBytes());
            Fresco.initialize(this, config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A static field's value read without initializing its class: null while the class is not initialized. */
    private static Object made(Class<?> type, String name) throws ReflectiveOperationException {
        Field u = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        u.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) u.get(null);
        Field f = type.getDeclaredField(name);
        return unsafe.getObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f));
    }

    private static void stop(RequestQueue queue) {
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
    }

    /** Empties the collections or maps. */
    private static void clear(Class<?> type, Object owner, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Object c = get(type, owner, name);
            if (c instanceof Map) ((Map<?, ?>) c).clear();
            else ((Collection<?>) c).clear();
        }
    }

    /** Sets the fields to their defaults: null, 0 or false. */
    private static void reset(Class<?> type, Object owner, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            Class<?> t = f.getType();
            f.set(owner, !t.isPrimitive() ? null : t == boolean.class ? (Object) false : t == long.class ? (Object) 0L
                    : t == int.class ? (Object) 0 : t == double.class ? (Object) 0d : (Object) 0f);
        }
    }

    private static Object get(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void set(Class<?> type, Object owner, String name, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
