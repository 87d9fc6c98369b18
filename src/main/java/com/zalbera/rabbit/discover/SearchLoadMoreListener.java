/*
 * Called by LoadMoreHelper when the list nears its end. It asks SearchFriendFragment to post its
 * next-page runnable, then logs the page number it expects.
 */
package com.zalbera.rabbit.discover;

import android.support.v7.widget.RecyclerView;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.widget.recyclerview.LoadMoreHelper;

class SearchLoadMoreListener implements LoadMoreHelper.OnLoadMoreListener {
    final SearchFriendFragment fragment;

    SearchLoadMoreListener(SearchFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RecyclerView view) {
        fragment.startRequest(fragment.nextPageRunnable);
        // The logged number is pageIndex + 1, the same page SearchNextPageRunnable requests.
        Logger.error("searchMotorcade : page = " + (fragment.pageIndex + 1));
    }
}
