/*
 * Closes its InfoWindow on a cancel tap, posting nothing.
 */
package com.zalbera.rabbit.person.view;

import android.view.View;

class InfoWindowCancelListener implements View.OnClickListener {
	final InfoWindow window;
	
	InfoWindowCancelListener(InfoWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
