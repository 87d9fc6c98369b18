/*
 * Background job that writes one snapshot to InitDataManager's cache through its static bridge;
 * notifyListeners queues one for every notification.
 */
package com.zalbera.rabbit;

import com.zalbera.rabbit.net.webEntity.InitAppResult;

class InitDataNotifyTask implements Runnable {
    final InitDataManager manager;
    final InitAppResult result;

    InitDataNotifyTask(final InitDataManager manager, final InitAppResult result) {
        this.manager = manager;
        this.result = result;
    }


    @Override
    public void run() {
        InitDataManager.saveCache(manager, result);
    }
}
