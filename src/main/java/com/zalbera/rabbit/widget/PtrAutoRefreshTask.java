/*
 * Delayed task that makes the owner's Ptr frame start a refresh by itself.
 */
package com.zalbera.rabbit.widget;

class PtrAutoRefreshTask implements Runnable {

    final MyCustomUltimateRecyclerview owner;

    PtrAutoRefreshTask(MyCustomUltimateRecyclerview owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mPtrFrameLayout.autoRefresh(true);
    }
}
