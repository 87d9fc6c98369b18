// Stand-in for Huawei push: token, tags and the notification-message switch kept in memory; answers go to the app's PushReceiver subclasses as intents.
package com.huawei.android.pushagent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.api.PushException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * requestToken answers onToken (token "hw-token-" + a counter); setTags answers onEvent(PLUGINRSP)
 * with reportType 2 and isReportSuccess true. A tapped notification reaches the app through
 * {@link #deliverNotificationOpened}.
 */
public class PushManager {
    private static String token;
    private static int tokens;
    private static final Map<String, String> tags = new LinkedHashMap<String, String>();
    private static boolean receiveNotifyMsg = true;

    public static void requestToken(Context context) {
        synchronized (PushManager.class) {
            if (token == null) {
                token = "hw-token-" + (++tokens);
            }
        }
        Intent intent = new Intent(PushReceiver.ACTION);
        intent.putExtra(PushReceiver.EXTRA_TOKEN, token);
        PushReceiver.sendToReceivers(context, intent);
    }

    /** Taken and not kept: the stand-in sends no normal (pass-through) messages. */
    public static void enableReceiveNormalMsg(Context context, boolean enable) {
    }

    public static synchronized void enableReceiveNotifyMsg(Context context, boolean enable) {
        receiveNotifyMsg = enable;
    }

    public static void setTags(Context context, Map<String, String> newTags) throws PushException {
        synchronized (PushManager.class) {
            tags.putAll(newTags);
        }
        Bundle extras = new Bundle();
        extras.putInt("reportType", 2);
        extras.putBoolean("isReportSuccess", true);
        sendEvent(context, PushReceiver.Event.PLUGINRSP, extras);
    }

    public static synchronized Map<String, String> getTags(Context context) throws PushException {
        return new LinkedHashMap<String, String>(tags);
    }

    public static synchronized void deleteTags(Context context, List<String> keys) throws PushException {
        for (String key : keys) {
            tags.remove(key);
        }
    }

    /**
     * The Huawei service's side: the user tapped a push notification. The receivers get
     * onEvent(NOTIFICATION_OPENED) with extras pushNotifyId and pushMsg (the push's JSON). Returns
     * false, sending nothing, before requestToken or while notification messages are switched off.
     */
    public static boolean deliverNotificationOpened(Context context, int notifyId, String pushMsgJson) {
        synchronized (PushManager.class) {
            if (token == null || !receiveNotifyMsg) {
                return false;
            }
        }
        Bundle extras = new Bundle();
        extras.putInt("pushNotifyId", notifyId);
        extras.putString("pushMsg", pushMsgJson);
        sendEvent(context, PushReceiver.Event.NOTIFICATION_OPENED, extras);
        return true;
    }

    private static void sendEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Intent intent = new Intent(PushReceiver.ACTION);
        intent.putExtra(PushReceiver.EXTRA_EVENT, event.name());
        intent.putExtra(PushReceiver.EXTRA_EXTRAS, extras);
        PushReceiver.sendToReceivers(context, intent);
    }
}
