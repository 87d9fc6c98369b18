/*
 * Lists friend suggestions for one of three sources chosen by searchType: 2 runs a name search
 * from a SearchView in the options menu, 3 matches Weibo friends using the content argument, and 5
 * matches phone contacts using the number in PrefsStore. The fragment is its own success, error
 * and load-more listener, and every request is tagged with toString() so onDestroyView can cancel
 * it. sendPage requests the current page, and showResult clears friends on page 1, appends the
 * returned array and advances page. The adapter is created on the first non-null result and after
 * that is only notified.
 */
package com.zalbera.rabbit.friend;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.util.Logger;
import com.zalbera.lib.util.ResourceUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.util.UiHelper;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.base.BaseFragment;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FriendRecFragment extends BaseFragment implements SearchView.OnQueryTextListener, Response.ErrorListener, Response.Listener, UltimateRecyclerView.OnLoadMoreListener {
    MyCustomUltimateRecyclerview recyclerView;
    FocusFriendAdapter adapter;
    /**
     * Backing list handed to FocusFriendAdapter; it is changed in place and the adapter notified,
     * never replaced.
     */
    List<Friend> friends = new ArrayList<Friend>();
    int page = 1;
    int searchType = 0;
    String content = null;
    /**
     * Last submitted query, which sendPage reuses for search pages after the first.
     */
    String lastQuery = null;
    Activity activity;

    @Override
    public void onResponse(Object response) {
        // The cast is unchecked, so the response must be a WebResult carrying a RecmmFriend.
        WebResult<RecmmFriend> webResult = (WebResult<RecmmFriend>) response;
        showResult(webResult);
    }

    public static FriendRecFragment newInstance(String userId, int searchType) {
        FriendRecFragment fragment = new FriendRecFragment();
        Bundle bundle = new Bundle();
        // The id is stored as content, which type 3 sends to getWeiboFriends.
        bundle.putString("content", userId);
        bundle.putInt("type", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a saved state is present, both values are read from it instead of the arguments.
        content = savedInstanceState == null ? getArguments().getString("content") : savedInstanceState.getString("content");
        searchType = savedInstanceState == null ? getArguments().getInt("type") : savedInstanceState.getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (MyCustomUltimateRecyclerview) inflater.inflate(R.layout.cmm_recycler, null);
        setupRecycler();

        return recyclerView;
    }


    private void setupRecycler() {
        String title = null;
        // Type 2 gets an empty title and no pull-to-refresh, types 3 and 5 get their own titles
        // and refresh, and any other type passes a null title.
        if (searchType == 2) {
            title = "";
        } else if (searchType == 3) {
            title = "微博匹配好友";
        } else if (searchType == 5) {
            title = "通讯录匹配好友";
        }
        setTitle2(title);
        if (searchType != 2) {
            recyclerView.initPtrRefresh();
            recyclerView.setRefreshListener(new FriendRecRefreshListener(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void showResult(WebResult<RecmmFriend> webResult) {
        recyclerView.completeRefresh();
        // A null list counts as no results: types 5 and 3 show their empty tips, type 2 shows a
        // toast, and an existing adapter is emptied with load-more turned off. getData() itself is
        // expected to be non-null here.
        if (webResult.getData().getList() == null) {
            if (searchType == 5) {
                recyclerView.showErrorTips(ResourceUtils.getString2(getActivity(), R.string.no_contacts_friend), null);
                recyclerView.showEmptyView();
            } else if (searchType == 3) {
                recyclerView.showErrorTips(ResourceUtils.getString2(getActivity(), R.string.no_weibo_friend), null);
                recyclerView.showEmptyView();
            } else if (searchType == 2) {
                UiHelper.showToast("没有搜索记录");
            }
            if (adapter != null) {
                recyclerView.disableLoadmore();
                friends.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            if (page == 1) {
                friends.clear();
            }
            for (Friend friend : webResult.getData().getList()) {
                friends.add(friend);
            }
            if (adapter == null) {
                adapter = new FocusFriendAdapter(getActivity(), friends, searchType, toString());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A page with fewer than 20 entries is taken as the last one, so load-more is turned
            // off; a page of 20 or more keeps it on.
            if (webResult.getData().getList().length < 20) {
                recyclerView.disableLoadmore();
            } else {
                recyclerView.enableLoadmore();
            }
            page++;
        }
    }

    @Override
    public void loadMore(int i, int i2) {
        sendPage();
    }


    final void requestPage() {
        // Restarts from the first page so that showResult replaces the list.
        page = 1;
        sendPage();
    }

    private void sendPage() {
        // Types other than 2, 3 and 5 send nothing.
        if (searchType == 2) {
            FollowApi.searchFriends(RabbitDb.getAccessToken(), toString(), lastQuery, page, this, this);
        } else if (searchType == 5) {
            Logger.error(PrefsStore.getFriendPhone());
            FollowApi.getMobileFriends(RabbitDb.getAccessToken(), toString(), PrefsStore.getFriendPhone(), page, this, this);
        } else if (searchType == 3) {
            FollowApi.getWeiboFriends(RabbitDb.getAccessToken(), toString(), content, page, this, this);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only search mode gets a menu item: an always-shown SearchView, expanded at once, with
        // its hint set.
        if (searchType == 2) {
            MenuItem item = menu.add("搜索");
            SearchView searchView = new SearchView(activity.getApplicationContext());
            searchView.setOnQueryTextListener(this);
            item.setActionView(searchView);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            searchView.onActionViewExpanded();
            searchView.setQueryHint("搜索好友");
            // Clear the background of the search field's internal plate
            try {
                // Reaches the platform SearchView's private mSearchPlate field by reflection to
                // make its background transparent; if the field is absent or unreadable, the
                // exception is ignored and the default background stays.
                Field fr = searchView.getClass().getDeclaredField("mSearchPlate");
                fr.setAccessible(true);
                View view = (View) fr.get(searchView);
                view.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Empty queries do nothing. A new query restarts at page 1 and empties friends before the
        // request, and lastQuery is stored for later pages; returning false leaves the
        // SearchView's default submit handling in place.
        if (!TextUtils.isEmpty(query)) {
            page = 1;
            friends.clear();
            FollowApi.searchFriends(RabbitDb.getCurrentUser().getAccessToken(), toString(), query, page, this, this);
            lastQuery = query;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }


    @Override
    public void onDestroyView() {
        RequestManager.cancelRequestsFor(this.toString());
        super.onDestroyView();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The view may already be gone when an error arrives, so only the refresh call is guarded;
        // the toast text comes from NetErrorMessages.
        if(recyclerView != null){
            recyclerView.completeRefresh();
        }
        showToast(NetErrorMessages.getErrorMessage(error, getActivity()));
    }
}
