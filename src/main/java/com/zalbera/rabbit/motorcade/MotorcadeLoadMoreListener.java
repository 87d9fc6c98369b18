/*
 * When the list reaches its end, this asks the activity to load the page at its current pageNo.
 * The scroll arguments are not used.
 */
package com.zalbera.rabbit.motorcade;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class MotorcadeLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final MyMotorcadeActivity activity;

    MotorcadeLoadMoreListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        activity.loadPage(activity.pageNo);
    }
}
