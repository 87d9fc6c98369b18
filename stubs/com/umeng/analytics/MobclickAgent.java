// Stand-in for Umeng analytics: records events, pages, shares and errors to the log (tag "MobclickAgent") instead of sending them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.social.UMPlatformData;

public class MobclickAgent {
    static final String TAG = "MobclickAgent";
    private static volatile boolean debugMode;
    private static volatile boolean catchUncaughtExceptions = true;
    private static volatile boolean activityDurationTrack = true;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void openActivityDurationTrack(boolean enabled) {
        activityDurationTrack = enabled;
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onPageStart(String page) {
        record("page start " + page);
    }

    public static void onPageEnd(String page) {
        record("page end " + page);
    }

    public static void onSocialEvent(Context context, UMPlatformData data) {
        record("social " + data);
    }

    public static void reportError(Context context, Throwable error) {
        record("error " + Log.getStackTraceString(error));
    }

    private static void record(String line) {
        Log.i(TAG, "[" + AnalyticsConfig.channel + "] " + line);
    }
}
