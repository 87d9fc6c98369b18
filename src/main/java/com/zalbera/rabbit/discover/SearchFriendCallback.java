/*
 * Handles a page of search results for SearchFriendActivity. It fills focusAdapter, toggles the
 * empty view, updates load-more state from the page count, then advances the page.
 */
package com.zalbera.rabbit.discover;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.friend.model.RecmmFriend;

class SearchFriendCallback implements DataCallback<RecmmFriend> {
    final SearchFriendActivity activity;

    SearchFriendCallback(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(RecmmFriend result) {
        if (result != null) {
            // When page is 1 the old rows are cleared first, so the first page replaces them and
            // later pages append.
            if (activity.page == 1) {
                activity.focusAdapter.clear();
            }
            activity.focusAdapter.addFriends(result.getList());
            if (activity.focusAdapter.getAdapterItemCount() == 0) {
                activity.showEmpty();
                activity.setEmptyTips(R.string.friend_empty_tips, activity.getSearchText());
            } else {
                activity.hideEmpty();
            }
            // updateLoadMoreState is given the total page count, and nextPage runs only after the
            // rows are in. A null result changes nothing.
            activity.updateLoadMoreState(result.getPages());
            activity.nextPage();
        }
    }

    @Override
    public void onLoadFailed(String info) {
        activity.showLoadError();
        activity.showToast(info);
    }
}
