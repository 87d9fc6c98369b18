/*
 * Dialog click handler that finishes the ResultActivity, whichever button was pressed.
 */
package com.zalbera.rabbit.record;

import android.content.DialogInterface;

class ResultExitListener implements DialogInterface.OnClickListener {
	final ResultActivity activity;

	ResultExitListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
