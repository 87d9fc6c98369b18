/*
 * Sets up the app only in its main process, which it detects by matching its own pid against the
 * running process names. Setup runs in three stages: synchronous work in onCreate, then backInit
 * handed to ExecutorUtils.backRun, then mainInit handed back through mainRun when backInit
 * finishes. mainInit sets isInit and calls any registered OnInitCompleteListener, so startup code
 * can either check isInit or wait for the callback.
 */
package com.zalbera.rabbit.base;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.zalbera.btfile.ZalbeRaClibBase;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.net.NetCode;
import com.zalbera.rabbit.net.RabbitRequestManager;
import com.zalbera.rabbit.service.TrackClient;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.utils.PreferenceHelper;
import com.zalbera.rabbit.utils.RtSystemHelper;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.utils.SettingPreference;
import com.zalbera.rabbit.utils.thread.ExecutorUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.melvirex.APushClient;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class RabbitApplication extends MultiDexApplication {
    private PreferenceHelper preferenceHelper;
    private static RabbitApplication globalContext = null;
    private Typeface numberTypeface;
    private boolean isMainProcess = true;
    private boolean isInit = false;
    private OnInitCompleteListener onInitCompleteListener;

    public static RabbitApplication getInstance() {
        return globalContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app skip all setup. There, globalContext and preferenceHelper
        // stay null, so getPreferenceHelper must only be called in the main process.
        isMainProcess = getCurProcessName().equals("com.zalbera.rabbit");
        if (isMainProcess) {
            isInit = false;
            globalContext = this;
            initMainProcess();
        }
    }

    private void initMainProcess() {
        preferenceHelper = new PreferenceHelper(getApplicationContext());
        ZalbeRaClibBase.init();
//      聚合线程池，以后不用单独再开线程了。
        ExecutorService executorService = ExecutorUtils.executorService();
        // This shared executor is the one EventBus uses for onEventAsync delivery.
        initEventBus(executorService);
        RabbitRequestManager.init(this);
        BaiduInitialize.initialize();
        setImageConfig();
        numberTypeface = Typeface.createFromAsset(getAssets(), "LeagueGothic.ttf");
        ExecutorUtils.backRun(backInit);
    }

    private Runnable backInit = new Runnable() {
        @Override
        public void run() {
            NetCode.HEAD_VERSION = RtSystemHelper.getAppVersionName();
            ModelUtils.init(getApplicationContext());
            TrackClient.getInstance().startService(getApplicationContext());
            // checkUmengChannel must run before mainInit, because initUmeng reads the channel it
            // saves. Posting mainInit at the end of this runnable keeps that order.
            checkUmengChannel();
            ExecutorUtils.mainRun(mainInit);
        }
    };
    private Runnable mainInit = new Runnable() {
        @Override
        public void run() {
            initUmeng();
            APushClient.init(getApplicationContext());
            InitContext.init(getApplicationContext());
            // A listener set after this point is never called, so callers that register late
            // should check isInit() first.
            isInit=true;
            if(onInitCompleteListener!=null){
                onInitCompleteListener.onInitComplete();
            }
        }
    };

    private void initUmeng() {
        AnalyticsConfig.setChannel(SettingPreference.getChannel());
        MobclickAgent.setDebugMode(false);
    }

    //检测channel是否存在,如不存在则读取application中的配置
    private void checkUmengChannel() {
        String channel = SettingPreference.getChannel();
        if (TextUtils.isEmpty(channel)) {
            SettingPreference.saveChannel(UiHelper.getChannelName(getApplicationContext()));
        }
    }

    private void initEventBus(ExecutorService executorService) {
        // Exceptions thrown in subscribers are not rethrown. Instead the bus posts a
        // SubscriberExceptionEvent, which EventBusSubscriber reports and logs.
        // installDefaultEventBus makes this the bus returned by EventBus.getDefault().
        EventBus eventBus = EventBus.builder()
                .sendSubscriberExceptionEvent(true)
                .throwSubscriberException(false)
                .executorService(executorService)
                .installDefaultEventBus();
        eventBus.register(new EventBusSubscriber(getApplicationContext()));
    }




    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public static PreferenceHelper getPreferenceHelper() {
        return globalContext.preferenceHelper;
    }




    public String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for this process's pid among the running processes and returns null when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Fresco must be initialised before any of its views load images. Its main disk cache lives in
     * a rabbit subfolder of the image cache directory, and downsampling lets large images decode
     * at reduced size.
     */
    public void setImageConfig() {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getApplicationContext())
                .setMainDiskCacheConfig(
                        DiskCacheConfig.newBuilder(this)
                                .setBaseDirectoryPath(new File(AppContextHolder.getImageCacheDir())) // 配置缓存卡路径
                                .setBaseDirectoryName("rabbit").build())
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this,config);
    }

    public OnInitCompleteListener getOnInitCompleteListener() {
        return onInitCompleteListener;
    }

    public void setOnInitCompleteListener(OnInitCompleteListener onInitCompleteListener) {
        this.onInitCompleteListener = onInitCompleteListener;
    }

    public boolean isInit() {
        return isInit;
    }
}
