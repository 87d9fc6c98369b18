/*
 * Turns the fee-and-count dialog's fields into one result when the dialog closes. It always
 * schedules the keyboard hide first. If a listener is set, it reads the distance and number edits
 * and the selected fee option straight from the shared ActiveMoreDialog and hands the listener one
 * ActiveInfo built from whatever was filled in.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zalbera.rabbit.util.NumberParser;

class ActiveDismissListener implements DialogInterface.OnDismissListener {
    final ActiveMoreDialog dialog;

    ActiveDismissListener(ActiveMoreDialog activeMoreDialog) {
        this.dialog = activeMoreDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.scheduleHideKeyboard();
        if (this.dialog.listener != null) {
            // Built lazily, so the listener is called only when at least one edit is non-empty or
            // a fee option is selected. If both edits are empty and no option is selected, nothing
            // is reported. ActiveInfo is an inner class, which is why it is created with the
            // dialog.new form.
            ActiveMoreDialog.ActiveInfo activeInfo = null;
            if (!TextUtils.isEmpty(this.dialog.distanceEdit.getText().toString())) {
                if (activeInfo == null) activeInfo = this.dialog.new ActiveInfo();
                // 0 is the fallback passed to the parser, so text it rejects reports a distance of
                // 0 rather than no distance.
                activeInfo.distance = NumberParser.parseIntOrDefault(this.dialog.distanceEdit.getText().toString(), 0);
            }
            if (!TextUtils.isEmpty(this.dialog.numberEdit.getText().toString())) {
                if (activeInfo == null) activeInfo = this.dialog.new ActiveInfo();
                activeInfo.number = NumberParser.parseIntOrDefault(this.dialog.numberEdit.getText().toString(), 0);
            }
            if (this.dialog.freeFeeView.isSelected()) {
                if (activeInfo == null) activeInfo = this.dialog.new ActiveInfo();
                // Fee codes: 0 means free, -1 means the AA option, and any other value is the
                // custom amount. A custom amount of 0 therefore reads the same as free.
                activeInfo.fee = 0;
            } else if (this.dialog.aaFeeView.isSelected()) {
                if (activeInfo == null) activeInfo = this.dialog.new ActiveInfo();
                activeInfo.fee = -1;
            } else if (this.dialog.customFeeLayout.isSelected()) {
                if (activeInfo == null) activeInfo = this.dialog.new ActiveInfo();
                activeInfo.fee = NumberParser.parseFloatOrDefault(this.dialog.customFeeEdit.getText().toString(), 0.0f);
            }

            if (activeInfo != null) {
                this.dialog.listener.onActiveSelected(activeInfo);
            }
        }
    }
}
