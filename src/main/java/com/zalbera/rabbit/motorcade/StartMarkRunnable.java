/*
 * When run, hides the loading state of the activity's mark button, and does nothing if that button
 * is null.
 */
package com.zalbera.rabbit.motorcade;

class StartMarkRunnable implements Runnable {
    final MarkMapPointActivity activity;

    StartMarkRunnable(com.zalbera.rabbit.motorcade.MarkMapPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.bt_mark != null){
            activity.bt_mark.hideLoading();
        }
    }
}
