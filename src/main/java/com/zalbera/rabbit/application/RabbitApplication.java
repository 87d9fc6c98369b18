/*
 * Application entry point that sets the app up only in its main process, whose name equals the
 * package name. onCreate sets the static instance and runs init on the main thread, which
 * configures the libraries and then starts InitTask on the background pool. InitTask later posts
 * MainInitTask, which sets initialized and calls the registered InitCallback. Other processes skip
 * all setup, so getInstance and getHelper cannot be used there.
 */
package com.zalbera.rabbit.application;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.zalbera.btfile.ZalbeRaClibBase;
import com.zalbera.rabbit.utils.PreferenceHelper;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.task.TaskPool;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class RabbitApplication extends MultiDexApplication {

    private static RabbitApplication instance = null;

    private PreferenceHelper helper;
    private Typeface typeface;

    InitCallback initListener;

    /**
     * Starts as true so that a process whose name cannot be read is treated as the main one.
     */
    private boolean mainProcess = true;
    boolean initialized = false;

    public static RabbitApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getCurrentProcessName();
        if (!TextUtils.isEmpty(processName)) {
            // For example, a process named com.zalbera.rabbit:remote yields false and skips init.
            mainProcess = "com.zalbera.rabbit".equals(processName);
        }
        if (mainProcess) {
            initialized = false;
            instance = this;
            init();
        }

    }


    private void initImageLoader() {
        com.a.a.d.a(7, new com.a.a.b.a.a_2.a_3(AppContextHolder.getLogPath()).a(new com.a.a.b.a.b.b_2())
                .a(new com.a.a.b.a.a.b_2(1024 * 1024 * 100L)).a(// 100M
                        new LogFormatter(this)).a());
    }

    private void init() {
        // xUtils needs the application before RabbitDb opens rabbit.db.
        org.xutils.x.Ext.init(this);
        helper = new PreferenceHelper(getApplicationContext());
        ZalbeRaClibBase.init();
        // Set up before the other libraries so that later startup code can post to the default
        // bus; background and async events share TaskPool's executor.
        initEventBus(TaskPool.getExecutor());
        RequestManager.init(this);
        RabbitRequestManager.init(this);
        //百度地图初始化
        MapHelper.initSdk();
        initFresco();
        typeface = Typeface.createFromAsset(getAssets(), "LeagueGothic.ttf");
        TaskPool.executeInBackground(initTask);

        initImageLoader();
    }

    /**
     * Field initializers run at construction, before onCreate, so both tasks exist when init runs.
     */
    Runnable mainInitTask = new MainInitTask(this);

    private Runnable initTask = new InitTask(this);

    final void initUmeng() {
        // The channel comes from PrefsStore, which InitTask fills in before it posts MainInitTask.
        com.umeng.analytics.AnalyticsConfig.setChannel(PrefsStore.getDeviceChannel());
        com.umeng.analytics.MobclickAgent.setDebugMode(false);
        com.umeng.analytics.MobclickAgent.setCatchUncaughtExceptions(true);
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
    }

    final void initDeviceId() {
        // Only fills an empty channel, so a stored value survives later launches.
        if (TextUtils.isEmpty(PrefsStore.getDeviceChannel())) {
            PrefsStore.setDeviceChannel(UiHelper.getChannelName(getApplicationContext()));
        }
    }

    private void initEventBus(ExecutorService service) {
        // Subscriber exceptions are not rethrown but posted as SubscriberExceptionEvent, which
        // EventHandler logs. installDefaultEventBus makes this bus the one that
        // EventBus.getDefault returns.
        EventBus.builder().sendSubscriberExceptionEvent(true).throwSubscriberException(false)
                .executorService(service)
                .installDefaultEventBus().register(new EventHandler(getApplicationContext()));
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public static PreferenceHelper getHelper() {
        // Reads through the static instance, so it fails when called before onCreate or outside
        // the main process.
        return instance.helper;
    }

    /**
     * Returns the name of the current process.
     *
     * @return the current process name. Returns {@code null} if the information is not available.
     */
    public String getCurrentProcessName() {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public void initFresco() {
        // The disk cache lives in a rabbit directory under the app's image cache path;
        // downsampling lets large images decode at a reduced size.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getApplicationContext())
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this).setBaseDirectoryPath(new File(AppContextHolder.getImageCacheDir())).setBaseDirectoryName("rabbit").build())
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);
    }

    public void setInitListener(InitCallback listener) {
        // MainInitTask reads the listener only once, and a listener set after that point is never
        // called, so check isInitialized first.
        this.initListener = listener;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // Any RuntimeException from the superclass attach is swallowed, and startup continues.
            super.attachBaseContext(base);
        } catch (RuntimeException e) {
            // ignore
        }
    }
}
