package com.zalbera.rabbit.motorcade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the edited address of the marked point in the activity's LocationEvent.
 */
class AddressTextWatcher implements TextWatcher {
    final MarkMapPointActivity activity;

    AddressTextWatcher(MarkMapPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.locationEvent != null) {
            activity.locationEvent.setAddress(s.toString().trim());
        }
    }
}
