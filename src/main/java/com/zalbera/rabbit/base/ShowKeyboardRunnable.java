/*
 * Moves focus to etSearch when it exists and then forces the soft keyboard open; the keyboard is
 * toggled even when etSearch is null.
 */
package com.zalbera.rabbit.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
  final BaseSearchActivity activity;

  ShowKeyboardRunnable(BaseSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
      if(activity.etSearch!=null) {
        // Both calls are made because requestFocus alone can fail in touch mode, where
        // requestFocusFromTouch still takes focus.
        activity.etSearch.requestFocusFromTouch();  
        activity.etSearch.requestFocus();  
      }
      // Open the keyboard  
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
      // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
      imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);  
  }
}
