/*
 * When the friend-list request fails, hides the progress indicator and calls showFriends with
 * null, the same call made for a reply without a list.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InviteFriendErrorListener implements Response.ErrorListener {

    final InviteFriendListFragment fragment;

    InviteFriendErrorListener(InviteFriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissProgress();
        fragment.showFriends(null);
    }
}
