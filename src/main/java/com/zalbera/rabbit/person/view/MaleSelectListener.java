/*
 * Handles a tap on the first option of a SexWindow. It highlights that option and, unless the
 * current gender is already "男", posts CodedValue(1, 1) on the default EventBus and closes the
 * window.
 */
package com.zalbera.rabbit.person.view;

import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.zalbera.rabbit.base.CodedValue;

class MaleSelectListener implements View.OnClickListener {
	final SexWindow window;
	final String gender;
	
	MaleSelectListener(SexWindow window, String gender) {
		this.window = window;
		this.gender = gender;
	}

	@Override
	public void onClick(View v) {
		window.highlightChoice(1);
		// A null or empty gender counts as different, so the first tap in that case always posts
		// and closes.
		if (TextUtils.isEmpty(gender) || !gender.equals("男")) {
			EventBus.getDefault().post(new CodedValue<Object>(1, 1));
			window.dismiss();
		}
	}
}
