/*
 * Reports which package names from the third_apk array are installed, sending one analytics event
 * per installed package, guarded by a preference flag.
 */
package com.zalbera.rabbit.application;

import com.zalbera.lib.util.AppUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.PrefsStore;

class ThirdApkTask implements Runnable {
    final StartupTasks owner;

    ThirdApkTask(StartupTasks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!PrefsStore.isThirdApk()) {
            String[] apks = owner.context.getResources().getStringArray(R.array.third_apk);
            if (apks.length != 0) {
                for (int i = 0; i < apks.length; i++) {
                    if (AppUtils.isPackageInstalled(owner.context, apks[i])) {
                        // Event ids replace dots with underscores; for example, com.example.app
                        // becomes com_example_app.
                        com.umeng.analytics.MobclickAgent.onEvent(owner.context, apks[i].replace(".", "_"));
                    }
                }
            }
            // Set even when the array is empty, so the scan does not repeat while the flag stays
            // stored.
            PrefsStore.setThirdApk(true);
        }
    }
}
