/*
 * Background half of application startup: records the app version for network calls, opens the
 * database, starts the track service and fills in the device channel, then hands off to the main
 * thread.
 */
package com.zalbera.rabbit.application;

import com.zalbera.lib.util.AppUtils;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.NetConfig;
import com.zalbera.rabbit.service.TrackManager;
import com.zalbera.rabbit.task.TaskPool;

class InitTask implements Runnable {
    final RabbitApplication app;

    InitTask(RabbitApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        NetConfig.version = AppUtils.getVersionName(app.getApplicationContext());
        RabbitDb.init(app.getApplicationContext());
        //检查轨迹表缓存
        TrackManager.getInstance().startTrackService(app.getApplicationContext());
        //检查deviceId
        app.initDeviceId();
        // Posted last so that MainInitTask, which reads the channel in initUmeng, finds it already
        // set.
        TaskPool.postToMain(app.mainInitTask);
    }
}
