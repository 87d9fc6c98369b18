/*
 * Rebuilds the flow layout of selected friends from scratch each time the adapter reports a
 * selection change, then lets the fragment decide whether to show the scroll view.
 */
package com.zalbera.rabbit.motorcade;

import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.motorcade.adapter.InviteFriendAdapter;

import java.util.List;

class InviteFriendSelectionListener implements InviteFriendAdapter.FriendSelectListener {

    final InviteFriendListFragment fragment;

    InviteFriendSelectionListener(InviteFriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFriendsSelected(List<Friend> selections) {
        fragment.flowLayout.removeAllViews();
        for (Friend friend : selections) {
            fragment.addFlowItem(friend);
        }
        fragment.updateScrollVisibility();
    }
}
