/*
 * On confirm, posts the picked value on the default EventBus as a CodedValue tagged with the
 * window's confirmCode, then dismisses the window.
 */
package com.zalbera.rabbit.person.view;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.zalbera.rabbit.base.CodedValue;

class InfoWindowConfirmListener implements View.OnClickListener {
    final InfoWindow window;
    final int confirmCode;

    InfoWindowConfirmListener(InfoWindow window, int code) {
        this.window = window;
        this.confirmCode = code;
    }

    @Override
    public void onClick(View v) {
        int position = window.wheelView != null ? window.wheelView.getSeletedIndex() : -1;
        // A present numberPicker wins; otherwise the wheel's selected index is used, or -1 when
        // neither widget exists. For example, picking the third wheel item posts 2.
        int result = window.numberPicker != null ? window.numberPicker.getValue() : position;
        EventBus.getDefault().post(new CodedValue<Object>(confirmCode, result));
        window.dismiss();
    }
}
