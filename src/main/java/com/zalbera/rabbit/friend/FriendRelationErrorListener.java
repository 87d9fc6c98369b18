/*
 * Volley error callback for the friend list request: it shows the network error text as a toast,
 * then calls onFriendsLoaded with null lists and a count of zero, the same entry point the success
 * path uses.
 */
package com.zalbera.rabbit.friend;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.net.NetErrorMessages;

import java.util.List;

class FriendRelationErrorListener implements Response.ErrorListener {
    final FriendListFragment fragment;

    FriendRelationErrorListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    public void onErrorResponse(VolleyError error) {
        this.fragment.showToast(NetErrorMessages.getErrorMessage(error, this.fragment.getActivity()));
        this.fragment.onFriendsLoaded((List) null, (List) null, (List) null, 0);
    }
}
