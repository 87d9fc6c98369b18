/*
 * Starts the notice list's pull-to-refresh from code when run, as if the user had pulled.
 */
package com.zalbera.rabbit.motorcade;

class TeamNoticeAutoRefreshRunnable implements Runnable {

    final TeamNoticeListFragment fragment;

    TeamNoticeAutoRefreshRunnable(TeamNoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.mPtrFrameLayout.autoRefresh(true);
    }
}
