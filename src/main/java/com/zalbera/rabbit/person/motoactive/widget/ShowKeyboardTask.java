/*
 * Runnable that ActiveMoreDialog.show posts 200 ms after showing; it opens the soft keyboard on
 * the distance edit.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import com.zalbera.lib.util.AppUtils;

class ShowKeyboardTask implements Runnable {
    final ActiveMoreDialog dialog;

    ShowKeyboardTask(ActiveMoreDialog activeMoreDialog) {
        this.dialog = activeMoreDialog;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(dialog.distanceEdit);
    }
}
