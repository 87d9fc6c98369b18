/*
 * Scroll listener that asks for the next page once the user scrolls down to the end of the list.
 * It uses the loading flag and last item count on the shared LoadMoreHelper so that only one
 * request fires until the item count grows or DataChangeObserver clears loading.
 */
package com.zalbera.rabbit.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.zalbera.lib.util.Logger;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener{

    final LoadMoreHelper helper;

    LoadMoreScrollListener(LoadMoreHelper helper){
        this.helper = helper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int totalCount = helper.layoutManager.getItemCount();

        // A higher total count means the previous page has landed, so another request is allowed.
        if (totalCount > helper.lastItemCount){
            helper.loading = false;
            helper.lastItemCount = totalCount;
        }
        if (!helper.loading) {
            int firstVisibleItem = helper.layoutManager.findFirstVisibleItemPosition();
            int visibleItemCount = helper.layoutManager.getChildCount();
            // Fires when the visible window reaches the end while scrolling down: with 20 items
            // and 6 visible children, a firstVisibleItem of 14 or more triggers it. dy > 0 ignores
            // upward scrolls.
            if ((totalCount - visibleItemCount) <= firstVisibleItem && dy > 0) {
                Logger.error("totalCount = " + totalCount + " ; visibleItemCount = " + visibleItemCount + " ; firstVisibleItem = " + firstVisibleItem);
                helper.loading = true;
                if (helper.loadMoreListener != null)
                    helper.loadMoreListener.onLoadMore(recyclerView);
            }
        }
    }
}
