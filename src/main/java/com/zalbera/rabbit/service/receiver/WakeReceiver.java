/*
 * Wakeful broadcast receiver whose onReceive throws UnsupportedOperationException for every intent
 * it is given.
 */
package com.zalbera.rabbit.service.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class WakeReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
