/*
 * Routes a debounced click to BaseSearchActivity.closeClick; DebouncingOnClickListener collapses
 * rapid repeated clicks into one, so closeClick is not run twice for a double tap.
 */
package com.zalbera.rabbit.base;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CloseClickListener extends DebouncingOnClickListener {  
  final BaseSearchActivity activity;  
  
  CloseClickListener(BaseSearchActivity activity) {  
    this.activity = activity;  
  }  
  
  @Override public void doClick(View view) {  
    activity.closeClick(view);  
  }  
}
