/*
 * Click handler that switches the load-more footer to its progress state and asks the helper's
 * listener, if one is set, for more data for the helper's RecyclerView.
 */
package com.zalbera.rabbit.widget.recyclerview;

import android.view.View;

class FooterClickListener implements View.OnClickListener{

    final LoadMoreHelper helper;

    FooterClickListener(LoadMoreHelper helper){
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {

        helper.adapter.getLoadMoreView().showLoading();
        if (helper.loadMoreListener != null)
            helper.loadMoreListener.onLoadMore(helper.recyclerView);
    }
}
