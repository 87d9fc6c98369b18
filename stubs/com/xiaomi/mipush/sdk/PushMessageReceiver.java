// Stand-in for Xiaomi push: the app's receiver base under the obfuscated names the app overrides; the stand-in's intents to it are dispatched to these callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import standin.Receivers;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_PAYLOAD = "mipush_payload";
    static final int KIND_COMMAND = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        int kind = intent.getIntExtra(EXTRA_KIND, -1);
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if (kind == KIND_COMMAND) {
            MiPushCommandMessage command = (MiPushCommandMessage) payload;
            a(context, command);
            if (MiPushClient.COMMAND_REGISTER.equals(command.a())) {
                b(context, command);
            }
        } else if (kind == MiPushClient.MESSAGE_PASS_THROUGH) {
            c(context, (MiPushMessage) payload);
        } else if (kind == MiPushClient.MESSAGE_ARRIVED) {
            a(context, (MiPushMessage) payload);
        } else if (kind == MiPushClient.MESSAGE_CLICKED) {
            b(context, (MiPushMessage) payload);
        }
    }

    /** A pass-through message (shown by no notification). */
    public void c(Context context, MiPushMessage message) {
    }

    /** A notification message arrived. */
    public void a(Context context, MiPushMessage message) {
    }

    /** The user clicked a notification message. */
    public void b(Context context, MiPushMessage message) {
    }

    /** The result of any command. */
    public void a(Context context, MiPushCommandMessage message) {
    }

    /** The result of the register command. */
    public void b(Context context, MiPushCommandMessage message) {
    }

    /** Sends the intent to each receiver of the app's manifest that extends this class. */
    static void sendToReceivers(Context context, Intent intent) {
        Receivers.sendTo(context, intent, PushMessageReceiver.class);
    }
}
