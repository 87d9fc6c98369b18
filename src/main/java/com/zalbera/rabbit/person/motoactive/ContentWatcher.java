package com.zalbera.rabbit.person.motoactive;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the publish form's content in step with its input box.
 */
class ContentWatcher implements TextWatcher {
    final PublishMotoActiveActivity activity;

    ContentWatcher(PublishMotoActiveActivity activity) {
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
        activity.activeModel.getParam().content = s.toString();
    }
}
