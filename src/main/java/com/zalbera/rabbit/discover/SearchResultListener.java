/*
 * Applies a search response to SearchFriendFragment. A non-zero status or missing data counts as a
 * failure. A non-empty list either replaces the results (first page) or appends to them (next
 * page) and updates pageIndex. An empty list marks the end of the data. Which case applies is
 * decided by which runnable pendingRequest holds when the response arrives.
 */
package com.zalbera.rabbit.discover;

import com.android.volley.Response;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class SearchResultListener implements Response.Listener<WebResult<RecmmFriend>> {
    final SearchFriendFragment fragment;

    SearchResultListener(SearchFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(WebResult<RecmmFriend> recmmFriendWebResult) {
        onSearchResult(recmmFriendWebResult);
    }

    void onSearchResult(WebResult<RecmmFriend> result) {
        // Any non-zero status counts as a failure. The server message is shown, or a text with the
        // status code when that message is null.
        if (result.getStatus() != 0) {
            UiHelper.showToast(result.getMessage() != null
                    ? result.getMessage()
                    : "网络请求失败 code= " + result.getStatus());
            fragment.onLoadFailed();
        } else {
            RecmmFriend data = result.getData();
            // A successful status without data is handled the same as a failed request.
            if (data == null) {
                fragment.onLoadFailed();
                return;
            }
            Friend[] friends = data.getList();
            if (friends != null && friends.length != 0) {
                // A first-page response replaces the accumulated results and any other response
                // appends and moves pageIndex on. This must be checked before clearPendingRequest
                // below.
                if (fragment.pendingRequest == fragment.firstPageRunnable) {
                    fragment.searchHelper.clearRecommended();
                    fragment.pageIndex = 0;
                } else {
                    // For example, after the first page pageIndex is 0; the next response was
                    // requested as page 1 and raises pageIndex to 1.
                    fragment.pageIndex++;
                }
                fragment.searchHelper.addRecommended(friends);
                fragment.adapter.setFriends(fragment.searchHelper.getRecommended());
                fragment.adapter.notifyDataSetChanged();
                fragment.clearPendingRequest();
            } else {
                // An empty first page empties the shown list, so stale rows from the previous
                // query disappear. An empty next page leaves the rows as they are.
                if (fragment.pendingRequest == fragment.firstPageRunnable) {
                    fragment.searchHelper.clearRecommended();
                    fragment.adapter.setFriends(fragment.searchHelper.getRecommended());
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.onNoMoreData();
            }
        }
    }
}
