/*
 * Called by FriendFollowManager once a follow from the search list has changed; it removes that
 * friend from SearchFriendFragment's adapter so the followed row drops out of the results.
 */
package com.zalbera.rabbit.discover;

import com.zalbera.rabbit.discover.data.FriendFollowManager;
import com.zalbera.rabbit.friend.model.Friend;

class FriendFocusCallback implements FriendFollowManager.FollowListener {
    final SearchFriendFragment fragment;

    FriendFocusCallback(SearchFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowChanged(Friend friend) {
        fragment.adapter.removeFriend(friend);
    }
}
