/*
 * Asks the fragment for the next page whenever the recycler view reports reaching the end; the
 * item count and position arguments are not used.
 */
package com.zalbera.rabbit.motorcade;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class TeamNoticeLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    final TeamNoticeListFragment fragment;

    TeamNoticeLoadMoreListener(TeamNoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        fragment.loadMore();
    }
}
