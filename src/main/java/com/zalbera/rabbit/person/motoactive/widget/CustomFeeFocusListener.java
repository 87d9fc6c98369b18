/*
 * Makes focus on the custom fee edit select the custom fee option in ActiveMoreDialog. It clears
 * free and AA, lets the edit keep focus in touch mode and puts the cursor after any existing
 * amount.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.text.Editable;
import android.text.Selection;
import android.view.View;

class CustomFeeFocusListener implements View.OnFocusChangeListener {
    final ActiveMoreDialog dialog;

    CustomFeeFocusListener(ActiveMoreDialog activeMoreDialog) {
        this.dialog = activeMoreDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when focus is gained; losing focus leaves custom selected. Unlike
        // selectFeeOption, this always selects custom rather than toggling it.
        if (hasFocus) {
            dialog.customFeeLayout.setSelected(true);
            dialog.freeFeeView.setSelected(false);
            dialog.aaFeeView.setSelected(false);
            dialog.customFeeEdit.setFocusable(true);
            dialog.customFeeEdit.setFocusableInTouchMode(true);
            dialog.customFeeEdit.requestFocus();
            Editable feeText = dialog.customFeeEdit.getText();
            if (feeText != null) {
                Selection.setSelection(feeText, feeText.length());
            }
        }
    }
}
