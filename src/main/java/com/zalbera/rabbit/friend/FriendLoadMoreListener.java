package com.zalbera.rabbit.friend;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class FriendLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final FriendListFragment fragment;

    FriendLoadMoreListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // The counts from the list are ignored; the fragment keeps its own page number.
        this.fragment.loadMore();
    }
}
