/*
 * Runnable that makes the friend list's pull-to-refresh layout start a refresh by itself when run.
 */
package com.zalbera.rabbit.friend;

class AutoRefreshTask implements Runnable {
    final FriendListFragment fragment;

    AutoRefreshTask(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.recyclerView.mPtrFrameLayout.autoRefresh(true);
    }
}
