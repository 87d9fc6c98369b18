// Stand-in for Huawei push: the receiver base; the stand-in's intents to it are dispatched to onToken, onPushMsg and onEvent.
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import standin.Receivers;

public abstract class PushReceiver extends BroadcastReceiver {
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    static final String ACTION = "com.huawei.android.push.intent.STANDIN";
    static final String EXTRA_TOKEN = "hw_token";
    static final String EXTRA_EVENT = "hw_event";
    static final String EXTRA_EXTRAS = "hw_extras";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getBundleExtra(EXTRA_EXTRAS);
        if (extras == null) {
            extras = new Bundle();
        }
        if (intent.hasExtra(EXTRA_TOKEN)) {
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
        } else if (intent.hasExtra(EXTRA_EVENT)) {
            onEvent(context, Event.valueOf(intent.getStringExtra(EXTRA_EVENT)), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    /** Sends the intent to each receiver of the app's manifest that extends this class. */
    static void sendToReceivers(Context context, Intent intent) {
        Receivers.sendTo(context, intent, PushReceiver.class);
    }
}
