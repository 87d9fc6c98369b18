/*
 * Shows a toast with the stored text when run; BitmapSaveSubscriber posts it through runOnUiThread
 * after a save attempt.
 */
package com.zalbera.rabbit.book;

import com.zalbera.rabbit.util.UiHelper;

class ToastRunnable implements Runnable {
    final BitmapSaveSubscriber outer;
    final String text;

    ToastRunnable(BitmapSaveSubscriber outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public void run() {
        UiHelper.showToast(text);
    }
}
