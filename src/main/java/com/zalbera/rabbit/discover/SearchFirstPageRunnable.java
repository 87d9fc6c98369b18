/*
 * Posted by SearchFriendFragment.startRequest to search for page 0 of the trimmed text in
 * etSearch.
 */
package com.zalbera.rabbit.discover;

import android.text.TextUtils;

class SearchFirstPageRunnable implements Runnable {
    final SearchFriendFragment fragment;

    SearchFirstPageRunnable(SearchFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String content = fragment.etSearch.getText().toString().trim();
        // Text that is blank after trimming sends no request, and pendingRequest then stays set.
        if (!TextUtils.isEmpty(content)) {
            fragment.searchHelper.fetchRecommended(content, 0, fragment.searchResultListener, null);
        }
    }
}
