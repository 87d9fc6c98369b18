/*
 * On focus change, stores hasFocus as keyboardVisible and animates the top view with the inverse,
 * matching CommonLoginFocusListener's behaviour.
 */
package com.zalbera.rabbit.login;

import android.view.View;

class CommonLoginFocusListener2 implements View.OnFocusChangeListener {
  final CommonLoginActivity activity;

  CommonLoginFocusListener2(CommonLoginActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View view, boolean hasFocus) {
    activity.keyboardVisible = hasFocus;
    activity.animateTopView(!activity.keyboardVisible);
  }
}
