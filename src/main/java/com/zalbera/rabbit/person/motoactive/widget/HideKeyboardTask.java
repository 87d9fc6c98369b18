/*
 * Runnable posted by ActiveMoreDialog.scheduleHideKeyboard that hides the soft keyboard through
 * the dialog's activity.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.app.Activity;

import com.zalbera.lib.util.AppUtils;

class HideKeyboardTask implements Runnable {
    final ActiveMoreDialog dialog;

    HideKeyboardTask(ActiveMoreDialog activeMoreDialog) {
        this.dialog = activeMoreDialog;
    }

    @Override
    public void run() {
        // Needs the dialog's context to be an Activity; any other context makes this cast throw
        // ClassCastException.
        AppUtils.hideKeyboard((Activity) dialog.context);
    }
}
