/*
 * Retry handler installed by LoadMoreHelper.setAdapter that puts the footer into its loading state
 * and, when a listener is set, asks it to load more for the helper's RecyclerView.
 */
package com.zalbera.rabbit.widget.recyclerview;

import android.view.View;

class RetryClickListener implements View.OnClickListener{

    final LoadMoreHelper helper;

    RetryClickListener(LoadMoreHelper helper){
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {

        helper.adapter.getLoadMoreView().showLoading();
        if (helper.loadMoreListener != null)
            helper.loadMoreListener.onLoadMore(helper.recyclerView);
    }
}
