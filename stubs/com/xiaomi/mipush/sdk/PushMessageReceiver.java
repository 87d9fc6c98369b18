// Stand-in for Xiaomi push: the app's receiver base; the stand-in's intents to it are dispatched to these callbacks.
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
            onCommandResult(context, command);
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
        } else if (kind == MiPushClient.MESSAGE_PASS_THROUGH) {
            onReceivePassThroughMessage(context, (MiPushMessage) payload);
        } else if (kind == MiPushClient.MESSAGE_ARRIVED) {
            onNotificationMessageArrived(context, (MiPushMessage) payload);
        } else if (kind == MiPushClient.MESSAGE_CLICKED) {
            onNotificationMessageClicked(context, (MiPushMessage) payload);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /** Sends the intent to each receiver of the app's manifest that extends this class. */
    static void sendToReceivers(Context context, Intent intent) {
        Receivers.sendTo(context, intent, PushMessageReceiver.class);
    }
}
