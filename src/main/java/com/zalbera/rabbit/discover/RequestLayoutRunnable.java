/*
 * Runnable that calls requestLayout on the nearby-friend list, reaching it through the listener's
 * fragment field.
 */
package com.zalbera.rabbit.discover;

 class RequestLayoutRunnable implements Runnable {
     final ViewMoreAnimatorListener listener;

 RequestLayoutRunnable(ViewMoreAnimatorListener listener) {
        this.listener = listener;
     }

     @Override public void run() {
        listener.fragment.rvNearbyFriend.requestLayout();
     }
 }
