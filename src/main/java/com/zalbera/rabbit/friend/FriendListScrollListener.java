package com.zalbera.rabbit.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FriendListScrollListener extends RecyclerView.OnScrollListener {
    final FriendListFragment fragment;

    FriendListScrollListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.fragment.layoutManager != null) {
            int lastVisibleItemPostion = this.fragment.layoutManager.findLastVisibleItemPosition();
            // The ternary is non-null only when the adapter exists, the last visible row has
            // reached the recommendations, and recommendList is set. The button shows only then,
            // if the list is non-empty.
            if ((this.fragment.adapter != null && lastVisibleItemPostion >= this.fragment.adapter.getRecommendStart() && this.fragment.recommendList != null ? 1 : null) == null || this.fragment.recommendList.size() <= 0) {
                this.fragment.attentionAllButton.setVisibility(View.GONE);
            } else {
                this.fragment.attentionAllButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
