/*
 * Handles the recommended-friends reply. onResponse casts the raw Volley response and hands it to
 * onRecommendResult, which copies the friend array into a list for showFriends or shows a toast.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

class InviteFriendListResponseListener implements Response.Listener {

    final InviteFriendListFragment fragment;

    InviteFriendListResponseListener(InviteFriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        @SuppressWarnings("unchecked") WebResult<RecmmFriend> result = (WebResult<RecmmFriend>) response;
        onRecommendResult(result);
    }

    /**
     * Status 0 means success. Success with a null data object does nothing; success with a null
     * list calls showFriends(null); a non-zero status shows the server's message; a null result
     * shows the generic unknown-error string.
     */
    public void onRecommendResult(WebResult<RecmmFriend> result) {
        if (result != null) {
            if (result.getStatus() == 0) {
                if (result.getData() != null) {
                    if (result.getData().getList() == null) {
                        fragment.showFriends(null);
                    } else {
                        // The array is copied element by element in order, so an empty array gives
                        // an empty, non-null list.
                        List<Friend> friends = new ArrayList<Friend>();
                        Friend[] data = result.getData().getList();
                        for (Friend friend : data) {
                            friends.add(friend);
                        }
                        fragment.showFriends(friends);
                    }
                }
            } else {
                UiHelper.showToast(result.getMessage());
            }
        } else {
            UiHelper.showToast(fragment.getResources().getString(R.string.toast_msg_unknown));
        }
    }
}
