package com.zalbera.rabbit.friend;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class FriendLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final FriendListFragment fragment;

    FriendLoadMoreListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // The counts from the list are ignored; the fragment keeps its own page number. Page 1 is
        // the refresh's first load, so load-more asks only for the pages after it.
        if (this.fragment.page > 1) this.fragment.loadMore();
    }
}
