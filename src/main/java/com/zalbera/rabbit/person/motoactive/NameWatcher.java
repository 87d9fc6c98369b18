package com.zalbera.rabbit.person.motoactive;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the publish form's name in step with its input box.
 */
class NameWatcher implements TextWatcher {
    final PublishMotoActiveActivity activity;

    NameWatcher(PublishMotoActiveActivity activity) {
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
        activity.activeModel.getParam().name = s.toString();
    }
}
