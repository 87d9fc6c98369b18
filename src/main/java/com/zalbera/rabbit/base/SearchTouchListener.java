/*
 * Hides the soft keyboard of etSearch whenever a touch reaches the results list, while letting the
 * list handle the touch as usual.
 */
package com.zalbera.rabbit.base;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.zalbera.rabbit.util.UiHelper;

class SearchTouchListener implements RecyclerView.OnItemTouchListener {  
  final BaseSearchActivity activity;  
  
  SearchTouchListener(BaseSearchActivity activity) {  
    this.activity = activity;  
  }  
  
  @Override  
  public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {  
      UiHelper.hideKeyboard(activity.etSearch);  
      // Returning false never intercepts, so scrolling and item clicks keep working; this runs for
      // each event passing through, not only the first.
      return false;  
  }  
  
  @Override  
  public void onTouchEvent(RecyclerView view, MotionEvent event) {  
  
  }  
  
  @Override  
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {  
  
  }  
}
