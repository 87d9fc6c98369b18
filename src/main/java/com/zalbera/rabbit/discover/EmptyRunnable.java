/*
 * Runnable that keeps a RecommendFriendActvivity reference, but its run method has an empty body.
 */
package com.zalbera.rabbit.discover;

class EmptyRunnable implements Runnable {
    final RecommendFriendActvivity activity;

    EmptyRunnable(RecommendFriendActvivity activity) {
        this.activity = activity;
    }

    @Override public void run() {

    }
}
