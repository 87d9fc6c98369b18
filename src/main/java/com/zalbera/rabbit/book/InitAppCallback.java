/*
 * Forwards each init-data change from InitDataManager to the held fragment, which refreshes its
 * tabs; the passed result itself is never read.
 */
package com.zalbera.rabbit.book;

import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.net.webEntity.InitAppResult;

class InitAppCallback implements InitDataManager.InitDataListener {
    final AbstractFragment fragment;

    InitAppCallback(AbstractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInitDataChanged(InitAppResult data) {
        fragment.refreshTabs();
    }
}
