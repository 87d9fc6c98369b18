/*
 * Forwards a click on a PersonAlertWindow button to the caller's listener and then dismisses that
 * window, so the handler runs while the alert is still showing.
 */
package com.zalbera.rabbit.person.view;

import android.view.View;

class AlertPositiveClickListener implements View.OnClickListener {
    final PersonAlertWindow window;
    final View.OnClickListener listener;

    AlertPositiveClickListener(PersonAlertWindow window, View.OnClickListener listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        // This is the window's overridden dismiss, so the right_out slide plays before the popup
        // really closes.
        window.dismiss();
    }
}
