package com.zalbera.rabbit.base;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class FragmentLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final BaseListFragment fragment;

    FragmentLoadMoreListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Nothing loads once the page passes maxPage. Page 1 is the list's own first load, so
        // load-more asks only for the pages after it.
        if (fragment.getPage() > fragment.maxPage) {
        } else {
            if (fragment.getPage() > 1 && fragment.isLoadMoreEnabled()) {
                fragment.loadData(fragment.getPage());
            }
        }
    }
}
