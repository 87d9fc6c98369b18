/*
 * Handles a tap on the second option of a SexWindow. It highlights that option and, unless the
 * current gender is already "女", posts CodedValue(1, 2) on the default EventBus and closes the
 * window.
 */
package com.zalbera.rabbit.person.view;

import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.zalbera.rabbit.base.CodedValue;

class FemaleSelectListener implements View.OnClickListener {
	final SexWindow window;
	final String gender;
	
	FemaleSelectListener(SexWindow window, String gender) {
		this.window = window;
		this.gender = gender;
	}

	@Override
	public void onClick(View v) {
		window.highlightChoice(2);
		// When the gender is already "女", nothing is posted and the window stays open with only
		// the highlight changed.
		if (TextUtils.isEmpty(gender) || !gender.equals("女")){
			EventBus.getDefault().post(new CodedValue<Object>(1, 2));
			window.dismiss();
		}
	}
}
