/*
 * Posted for load-more. It searches the trimmed etSearch text for the page after pageIndex.
 */
package com.zalbera.rabbit.discover;

import android.text.TextUtils;

class SearchNextPageRunnable implements Runnable {
    final SearchFriendFragment fragment;

    SearchNextPageRunnable(SearchFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String content = fragment.etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // If pageIndex is 2, page 3 is requested. The index moves only once a non-empty
            // response arrives.
            fragment.searchHelper.fetchRecommended(content, fragment.pageIndex + 1, fragment.searchResultListener, null);
        }
    }
}
