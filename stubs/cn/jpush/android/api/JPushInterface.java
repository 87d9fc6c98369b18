// Stand-in for JPush: registers, keeps the push switch in memory, answers alias and tags calls, and broadcasts pushes to the app's receivers as the JPush service does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.Set;

/**
 * A push reaches the app through {@link #deliver}: the intent goes, as JPush's does, to the receivers
 * of this package whose intent filter has the action (ACTION_MESSAGE_RECEIVED for a custom message,
 * ACTION_NOTIFICATION_RECEIVED / ACTION_NOTIFICATION_OPENED for a notification shown / tapped), with
 * the push's JSON in EXTRA_EXTRA. Nothing is sent before init or while push is stopped.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean initialized;
    private static boolean stopped;
    private static String registrationId;
    private static int registrations;

    /** Registers once (id "jpush-reg-" + a counter), broadcasting ACTION_REGISTRATION_ID. */
    public static synchronized void init(Context context) {
        initialized = true;
        if (registrationId == null) {
            registrationId = "jpush-reg-" + (++registrations);
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
            send(context, intent);
        }
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    /** True once registered and not stopped. */
    public static synchronized boolean getConnectionState(Context context) {
        return initialized && !stopped;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }

    /** Nothing is kept; the callback is told 0 (with the alias and tags given) on the main looper. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /** The settings below are taken and not kept: the stand-in shows no notification. */
    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
    }

    public static void removeLocalNotification(Context context, long notificationId) {
    }

    /**
     * The JPush service's side: broadcasts a push to the app (see the class comment). Returns false,
     * sending nothing, before init or while stopped.
     */
    public static boolean deliver(Context context, String action, String title, String message, String extraJson) {
        synchronized (JPushInterface.class) {
            if (!initialized || stopped) {
                return false;
            }
        }
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        send(context, intent);
        return true;
    }

    private static void send(Context context, Intent intent) {
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
