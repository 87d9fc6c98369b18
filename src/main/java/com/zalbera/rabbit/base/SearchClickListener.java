/*
 * On a tap, reruns the search for the activity's current page and the text in etSearch, then shows
 * the load-more spinner in place of its label.
 */
package com.zalbera.rabbit.base;

import android.view.View;

class SearchClickListener implements View.OnClickListener {  
  final BaseSearchActivity activity;  
  
  SearchClickListener(BaseSearchActivity activity) {  
    this.activity = activity;  
  }  
  
  @Override  
  public void onClick(View view) {  
      activity.onEmptyTipsChanged(activity.page, activity.etSearch.getText().toString());  
      activity.loadMoreProgress.setVisibility(View.VISIBLE);  
      // INVISIBLE rather than GONE keeps the label's space, so the footer does not change size
      // while loading.
      activity.loadMoreText.setVisibility(View.INVISIBLE);  
  }  
}
