/*
 * Load-more callback for the list: it shows the footer spinner, hides the footer text, and passes
 * the item count and the last visible position to the caller's LoadMoreListener if one is set.
 */
package com.zalbera.rabbit.widget;

import android.view.View;

import com.zalbera.lib.util.Logger;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class RecyclerLoadMore implements UltimateRecyclerView.OnLoadMoreListener {
    final MyCustomUltimateRecyclerview owner;

    RecyclerLoadMore(MyCustomUltimateRecyclerview owner){
        this.owner = owner;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        Logger.debug("加载更多数据");
        if (owner.bottomProgressBar != null) {
            owner.bottomProgressBar.setVisibility(View.VISIBLE);
            owner.bottomTextView.setVisibility(View.GONE);
        }
        if (owner.loadMoreListener != null) {
            owner.loadMoreListener.onLoadMore(itemsCount, maxLastVisiblePosition);
        }
    }
}
