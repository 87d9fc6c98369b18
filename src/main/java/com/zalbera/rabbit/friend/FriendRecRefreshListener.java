/*
 * Pull-to-refresh callback for the recommended-friends fragment: each refresh gesture asks the
 * fragment for its page again through requestPage and does not use the frame passed in.
 */
package com.zalbera.rabbit.friend;

import com.zalbera.rabbit.widget.MyCustomUltimateRecyclerview;

import in.srain.cube.views.ptr.PtrFrameLayout;

class FriendRecRefreshListener implements MyCustomUltimateRecyclerview.RefreshListener {
    final FriendRecFragment fragment;

    FriendRecRefreshListener(FriendRecFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh(PtrFrameLayout frame) {
        this.fragment.requestPage();
    }
}
