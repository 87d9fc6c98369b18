/*
 * Focus handler for NumberPicker's input. Gaining focus selects all the text; losing it clears the
 * selection and has the picker validate what was typed.
 */
package com.zalbera.rabbit.login.widget;

import android.view.View;

class NumberPickerFocusListener implements View.OnFocusChangeListener {
	final NumberPicker rabbit;

	NumberPickerFocusListener(NumberPicker picker) {
		rabbit = picker;
	}

	@Override
	public void onFocusChange(View rabbit, boolean hasFocus) {
		if (hasFocus) {
			this.rabbit.inputText.selectAll();
		} else {
			this.rabbit.inputText.setSelection(0, 0);
			this.rabbit.validateInput(rabbit);
		}
	}
}
