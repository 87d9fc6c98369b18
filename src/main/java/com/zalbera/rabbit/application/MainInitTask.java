/*
 * Main-thread half of startup, posted by InitTask: sets up analytics and push, starts
 * StartupTasks, then flags the application initialized and notifies its listener if one is set.
 */
package com.zalbera.rabbit.application;

import com.melvirex.PushManager;

class MainInitTask implements Runnable {

    final RabbitApplication app;

    MainInitTask(RabbitApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.initUmeng();
        PushManager.detectPlatform(app.getApplicationContext());
        StartupTasks.start(app.getApplicationContext());

        // Initialized completed
        app.initialized = true;

        if (app.initListener != null) {
            app.initListener.onInit();
        }
    }

}
