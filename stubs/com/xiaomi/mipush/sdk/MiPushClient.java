// Stand-in for Xiaomi push: registers and keeps alias and topics in memory; results and messages go to the app's PushMessageReceiver subclasses as intents.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each call answers the receivers with the command's result (code 0), as the Xiaomi service does. A
 * push reaches the app through {@link #deliverMessage}.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    /** Kinds for deliverMessage. */
    public static final int MESSAGE_PASS_THROUGH = 1;
    public static final int MESSAGE_ARRIVED = 2;
    public static final int MESSAGE_CLICKED = 3;

    private static String regId;
    private static int registrations;
    private static final Set<String> aliases = new LinkedHashSet<String>();
    private static final Set<String> topics = new LinkedHashSet<String>();

    /** Registers once per app run (regId "mi-reg-" + a counter). */
    public static void registerPush(Context context, String appId, String appKey) {
        synchronized (MiPushClient.class) {
            if (regId == null) {
                regId = "mi-reg-" + (++registrations);
            }
        }
        command(context, COMMAND_REGISTER, regId);
    }

    public static synchronized void unregisterPush(Context context) {
        regId = null;
        aliases.clear();
        topics.clear();
    }

    public static void setAlias(Context context, String alias, String category) {
        synchronized (MiPushClient.class) {
            aliases.add(alias);
        }
        command(context, COMMAND_SET_ALIAS, alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        synchronized (MiPushClient.class) {
            aliases.remove(alias);
        }
        command(context, COMMAND_UNSET_ALIAS, alias);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<String>(aliases);
    }

    public static void subscribe(Context context, String topic, String category) {
        synchronized (MiPushClient.class) {
            topics.add(topic);
        }
        command(context, COMMAND_SUBSCRIBE_TOPIC, topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        synchronized (MiPushClient.class) {
            topics.remove(topic);
        }
        command(context, COMMAND_UNSUBSCRIBE_TOPIC, topic);
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<String>(topics);
    }

    /* The short names the app's code calls, as the SDK's obfuscated build has them. */
    public static void a(Context context, String appId, String appKey) {
        registerPush(context, appId, appKey);
    }

    public static void g(Context context) {
        unregisterPush(context);
    }

    public static void b(Context context, String alias, String category) {
        setAlias(context, alias, category);
    }

    public static List<String> b(Context context) {
        return getAllAlias(context);
    }

    public static void c(Context context, String alias, String category) {
        unsetAlias(context, alias, category);
    }

    public static List<String> c(Context context) {
        return getAllTopic(context);
    }

    public static void d(Context context, String topic, String category) {
        subscribe(context, topic, category);
    }

    public static void e(Context context, String topic, String category) {
        unsubscribe(context, topic, category);
    }

    private static void command(Context context, String command, String argument) {
        send(context, PushMessageReceiver.KIND_COMMAND,
                new MiPushCommandMessage(command, Collections.singletonList(argument), 0, null));
    }

    /**
     * The Xiaomi service's side: hands a push to the receivers. kind is MESSAGE_PASS_THROUGH,
     * MESSAGE_ARRIVED or MESSAGE_CLICKED; extraJson is a JSON object whose members become the
     * message's extra map (values as strings). Returns false, sending nothing, before registerPush.
     */
    public static boolean deliverMessage(Context context, int kind, String title, String content, String extraJson)
            throws JSONException {
        synchronized (MiPushClient.class) {
            if (regId == null) {
                return false;
            }
        }
        Map<String, String> extra = new HashMap<String, String>();
        if (extraJson != null) {
            JSONObject json = new JSONObject(extraJson);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, json.get(key).toString());
            }
        }
        send(context, kind, new MiPushMessage(title, content, null, null, extra));
        return true;
    }

    private static void send(Context context, int kind, Serializable payload) {
        Intent intent = new Intent(PushMessageReceiver.ACTION);
        intent.putExtra(PushMessageReceiver.EXTRA_KIND, kind);
        intent.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, payload);
        PushMessageReceiver.sendToReceivers(context, intent);
    }
}
