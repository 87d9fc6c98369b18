/*
 * Starts the app: copies the bundled database asset into app storage in the background, then
 * requests a token whose reply triggers a login and, after it, navigation from the given activity.
 */
package com.zalbera.rabbit;

import android.app.Activity;

import com.zalbera.rabbit.net.api.TokenApi;
import com.zalbera.rabbit.task.TaskPool;

/**
 * App 要素初始化
 */
public final class AppBootstrap {
	
	public static boolean debugMode = false;
	public static String testPhone = "13900000000";
	public static String testPassword = "YOUR_PASSWORD";
	public static int startCount = 0;
	
	public static void bootstrap(Activity activity) {
		final String databasePath = activity.getFilesDir().getAbsolutePath()
				+ "/123456.bt";
        
        TaskPool.executeInBackground(new DatabaseCopyTask(activity, databasePath));
        
        TokenApi.getToken(new TokenResponseListener(new LoginResponseListener(activity)));
    }
}
