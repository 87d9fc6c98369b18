/*
 * Runnable posted by the screen receiver that starts RecordActivity with the broadcast's action,
 * unless RecordActivity is already the top activity.
 */
package com.zalbera.rabbit.service.receiver;

import android.content.Context;
import android.content.Intent;

import com.zalbera.rabbit.record.RecordActivity;
import com.zalbera.rabbit.util.UiHelper;

/**
 * 屏幕锁屏、解锁后启动 RecordActivity
 */
class ScreenActionRunnable implements Runnable {
    final AutoStartRecordByScreenReceiver receiver;
    final Context context;
    final String action;

    ScreenActionRunnable(AutoStartRecordByScreenReceiver receiver, Context context, String action) {
        this.receiver = receiver;
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        // Skipping when RecordActivity is already on top avoids restarting it on repeated screen
        // broadcasts.
        if (!UiHelper.isActivityOnTop(context, RecordActivity.class)) {
            Intent start = new Intent(context, RecordActivity.class);
            start.setAction(action);
            // NEW_TASK allows starting the activity from a non-Activity context. Combined with
            // CLEAR_TASK, any existing task for the activity is cleared before it starts.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(start);
        }
    }

}
