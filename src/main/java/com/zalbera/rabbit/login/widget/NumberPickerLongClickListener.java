/*
 * Long-press handler for NumberPicker's step buttons. It hides the keyboard and clears focus from
 * the input, then starts changing the value repeatedly with no delay: up for np__increment,
 * otherwise down. It returns true to consume the long press.
 */
package com.zalbera.rabbit.login.widget;

import android.view.View;

import com.zalbera.rabbit.R;

class NumberPickerLongClickListener implements View.OnLongClickListener {
	final NumberPicker rabbit;

	NumberPickerLongClickListener(NumberPicker picker) {
		rabbit = picker;
	}

	@Override
	public boolean onLongClick(View view) {
		rabbit.hideSoftInput();
		rabbit.inputText.clearFocus();
		if (view.getId() == R.id.np__increment) {
			rabbit.startLongPressChange(true, 0L);
		} else {
			rabbit.startLongPressChange(false, 0L);
		}
		return true;
	}
}
