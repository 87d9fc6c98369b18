/*
 * Runnable that hides FindFriendActivity's menuRefresh item, and skips the call while that field
 * is still null.
 */
package com.zalbera.rabbit.discover;

class HidePanelRunnable implements Runnable {
    final FindFriendActivity activity;

    HidePanelRunnable(FindFriendActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (activity.menuRefresh != null) {
            activity.menuRefresh.setVisible(false);
        }
    }
}
