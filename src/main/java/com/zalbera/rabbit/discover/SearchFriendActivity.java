/*
 * Fills in the BaseSearchActivity hooks for finding friends. A FocusFriendAdapter and a
 * RecommendFriendFetcher are built in initViews, both tagged with this activity's toString.
 * loadData only empties the adapter; the actual query runs in onEmptyTipsChanged, which passes the
 * keyword and page to the fetcher with SearchFriendCallback as the receiver. hasLoadMore always
 * reports true.
 */
package com.zalbera.rabbit.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseSearchActivity;
import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.discover.data.RecommendFriendFetcher;
import com.zalbera.rabbit.friend.FocusFriendAdapter;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class SearchFriendActivity extends BaseSearchActivity {
    FocusFriendAdapter focusAdapter;
    RecommendFriendFetcher friendSearch;

    DataCallback<RecmmFriend> searchCallback = new SearchFriendCallback(this);

    @Override
    public void initViews() {
        // The adapter starts with an empty list; the 2 and the toString tag are passed as given.
        focusAdapter = new FocusFriendAdapter(this, new ArrayList<>(), 2, toString());
        friendSearch = new RecommendFriendFetcher(toString());
    }

    @Override
    public void loadData() {
        focusAdapter.clear();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }

    @Override
    public void onEmptyTipsChanged(int page, String keyword) {
        // Each keyword and page pair becomes one fetch; results come back through searchCallback.
        friendSearch.fetchRecommendations(keyword, page, searchCallback);
    }

    @Override
    public String getHint() {
        return getString(R.string.frg_find_friend_search_hint);
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public UltimateViewAdapter createAdapter() {
        return focusAdapter;
    }
}
