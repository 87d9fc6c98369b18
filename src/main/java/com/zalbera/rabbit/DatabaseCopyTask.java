/*
 * Background job that initialises RabbitDb with the application context and copies the bundled
 * asset to the given file path.
 */
package com.zalbera.rabbit;

import android.app.Activity;

import com.zalbera.lib.util.FileUtils;
import com.zalbera.rabbit.db.RabbitDb;

import java.io.File;
import java.io.IOException;

final class DatabaseCopyTask implements Runnable {
    final Activity activity;
    final String databasePath;

    DatabaseCopyTask(final Activity activity, final String databasePath) {
        this.activity = activity;
        this.databasePath = databasePath;
    }


    @Override
    public void run() {
        // Init runs before the copy; an IO or interrupt failure is printed and swallowed, so the
        // caller never learns of it.
        try {
        	RabbitDb.init(activity.getApplicationContext());
            FileUtils.copyAssetToFile(activity, "123456.bt", new File(databasePath));
        } catch (IOException e) {
            // skip
            e.printStackTrace();
        } catch (InterruptedException e) {
            // skip
            e.printStackTrace();
        }
    }
}
