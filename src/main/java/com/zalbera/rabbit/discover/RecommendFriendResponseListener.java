/*
 * Volley listener for a list of strings on behalf of RecommendFriendActvivity. It passes the list
 * to onFriendIdsLoaded, whose body is empty.
 */
package com.zalbera.rabbit.discover;

import com.android.volley.Response;

import java.util.List;

class RecommendFriendResponseListener implements Response.Listener<List<String>> {
    final RecommendFriendActvivity activity;

    RecommendFriendResponseListener(RecommendFriendActvivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(List<String> strings) {
        onFriendIdsLoaded(strings);
    }

    public void onFriendIdsLoaded(List<String> ids) {

    }
}
