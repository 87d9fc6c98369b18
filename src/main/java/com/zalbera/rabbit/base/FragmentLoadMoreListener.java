package com.zalbera.rabbit.base;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

class FragmentLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    final BaseListFragment fragment;

    FragmentLoadMoreListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // Nothing loads once the page passes maxPage. Beyond page 1, load-more must also be
        // enabled, while page 1 loads regardless.
        if (fragment.getPage() > fragment.maxPage) {
        } else {
            if (fragment.getPage() == 1 || (fragment.getPage() > 1 && fragment.isLoadMoreEnabled())) {
                fragment.loadData(fragment.getPage());
            }
        }
    }
}
