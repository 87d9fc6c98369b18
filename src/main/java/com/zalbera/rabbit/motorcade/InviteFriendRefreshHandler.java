/*
 * Connects the invite list's pull-to-refresh frame to the fragment: a pull starts only when the
 * content is at its top, and each refresh calls loadFriends.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class InviteFriendRefreshHandler implements PtrHandler {

    final InviteFriendListFragment fragment;

    InviteFriendRefreshHandler(InviteFriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The library's default test, which allows a pull only when the content view cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Every pull reloads the friend list; showFriends closes the header when the reply comes.
        fragment.loadFriends();
    }
}
