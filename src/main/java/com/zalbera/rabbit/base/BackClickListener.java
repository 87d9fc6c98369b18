/*
 * Forwards a debounced click on the bound view to the activity's closeClick, the same handler
 * CloseClickListener calls, so both buttons close alike.
 */
package com.zalbera.rabbit.base;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BackClickListener extends DebouncingOnClickListener {  
  final BaseSearchActivity activity;  
  
  BackClickListener(BaseSearchActivity activity) {  
    this.activity = activity;  
  }  
  
  @Override public void doClick(View view) {  
    activity.closeClick(view);  
  }  
}
