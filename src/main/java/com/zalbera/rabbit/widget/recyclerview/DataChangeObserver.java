/*
 * Listens for every kind of adapter change and, while load-more is enabled on the shared
 * LoadMoreHelper, clears its loading flag. It then shows or hides the footer depending on whether
 * the adapter holds at least one page of data items. LoadMoreHelper.setAdapter registers it, so
 * each notify call on the adapter ends in updateLoadMoreState.
 */
package com.zalbera.rabbit.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

class DataChangeObserver extends RecyclerView.AdapterDataObserver{

    final LoadMoreHelper helper;
    final HandleAdapter adapter;

    DataChangeObserver(LoadMoreHelper helper,HandleAdapter adapter){
        this.helper = helper;
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        updateLoadMoreState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        updateLoadMoreState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        updateLoadMoreState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        updateLoadMoreState();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        updateLoadMoreState();
    }

    /**
     * Fewer data items than pageSize counts as the last page: with pageSize 8, five items hide the
     * footer, while eight or more show it. Clearing loading lets the scroll listener fire
     * onLoadMore again.
     */
    private void updateLoadMoreState() {
        if (helper.enabled) {
            helper.loading = false;
            if (adapter.getDataItemCount() < helper.pageSize){
                adapter.getLoadMoreView().hide();
            }else{
                adapter.getLoadMoreView().show();
            }
        }
    }
}
