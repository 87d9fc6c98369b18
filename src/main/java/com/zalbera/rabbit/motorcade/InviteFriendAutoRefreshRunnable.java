/*
 * Starts the invite friend list's pull-to-refresh from code when run, without the user pulling.
 */
package com.zalbera.rabbit.motorcade;

class InviteFriendAutoRefreshRunnable implements Runnable {

    final InviteFriendListFragment fragment;

    InviteFriendAutoRefreshRunnable(InviteFriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.mPtrFrameLayout.autoRefresh(true);
    }
}
