/*
 * Click handler for a NumberPicker's step buttons. It hides the keyboard and clears focus from the
 * input, then steps the value up for np__increment and down for any other view.
 */
package com.zalbera.rabbit.login.widget;

import android.view.View;

import com.zalbera.rabbit.R;

class NumberPickerClickListener implements View.OnClickListener {
	final NumberPicker rabbit;

	NumberPickerClickListener(NumberPicker picker) {
		rabbit = picker;
	}

	@Override
	public void onClick(View rabbit) {
		this.rabbit.hideSoftInput();
		this.rabbit.inputText.clearFocus();
		if (rabbit.getId() == R.id.np__increment) {
			this.rabbit.changeValueByOne(true);
		} else {
			this.rabbit.changeValueByOne(false);
		}
	}
}
