package com.zalbera.rabbit.equipment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Submits the distance edit when the keyboard sends or when Enter goes down, and returns false in
 * both cases so the event is never consumed.
 */
class RecordEditorActionListener implements TextView.OnEditorActionListener {

	final RecordEditActivity activity;

	RecordEditorActionListener(RecordEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Checking ACTION_DOWN means one Enter press submits once rather than on both the key-down
		// and the key-up event.
		if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.submitEdit();
		}
		return false;
	}

}
