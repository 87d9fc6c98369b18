/*
 * Load-more callback for the list activity that requests the current page while that page is still
 * within maxPage.
 */
package com.zalbera.rabbit.base;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class ActivityLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final BaseListActivity activity;

    ActivityLoadMoreListener(BaseListActivity activity){
        this.activity = activity;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        if (activity.page > activity.maxPage) {
        } else {
            // Within that limit, page 1 loads unconditionally and later pages load while
            // isLoadMoreEnabled is true. For example, with maxPage 5, page 3 loads only if enabled
            // and page 6 does not load.
            if (activity.page == 1 || (activity.page > 1 && activity.isLoadMoreEnabled())) {
                activity.loadData(activity.page);
            }
        }
    }
}
