/*
 * Mirrors an input's focus into the activity's keyboardVisible flag, then calls animateTopView
 * with its negation: false on gaining focus, true on losing it.
 */
package com.zalbera.rabbit.login;

import android.view.View;

class CommonLoginFocusListener implements View.OnFocusChangeListener {
    final CommonLoginActivity activity;

    CommonLoginFocusListener(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The flag is written first, so the animateTopView argument and any later reads of
        // keyboardVisible agree.
        activity.keyboardVisible = hasFocus;
        activity.animateTopView(!activity.keyboardVisible);
    }
}
