/*
 * Wraps the caller's click listener for a PersonAlertWindow button so that each click runs the
 * caller's handler and then dismisses the alert window.
 */
package com.zalbera.rabbit.person.view;

import android.view.View;

class AlertNegativeClickListener implements View.OnClickListener {
	final PersonAlertWindow window;
	final View.OnClickListener listener;

	AlertNegativeClickListener(PersonAlertWindow window, View.OnClickListener listener) {
		this.window = window;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
        // The listener is called unconditionally, so it must be non-null for any button the user
        // can tap.
        listener.onClick(v);
        window.dismiss();
	}
}
