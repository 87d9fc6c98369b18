package com.zalbera.rabbit.base;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class SearchLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {  
  final BaseSearchActivity activity;  
  
  SearchLoadMoreListener(BaseSearchActivity activity) {  
    this.activity = activity;  
  }  
  
  @Override  
  public void loadMore(int itemsCount, int maxLastVisiblePosition) {  
      // Load-more reuses onEmptyTipsChanged with the current page and query text, so etSearch must
      // be non-null here. Page 1 is the typed search's own, so load-more asks only for later pages.
      if (activity.page > 1) activity.onEmptyTipsChanged(activity.page, activity.etSearch.getText().toString());  
  }  
}
