/*
 * Runnable that sends a base activity back through its onBack handler, unless the activity is a
 * RabbitActivity, which is left as it is.
 */
package com.zalbera.rabbit.base;

import com.zalbera.rabbit.RabbitActivity;

class ActivityExitTask implements Runnable {
    final BaseActivity activity;

    ActivityExitTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!(activity instanceof RabbitActivity)) {
            activity.onBack();
        }
    }
}
