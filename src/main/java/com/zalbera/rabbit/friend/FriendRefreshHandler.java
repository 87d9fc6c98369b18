/*
 * Pull-to-refresh handler for the friend list. A pull is allowed only when the content can be
 * pulled down, and each refresh restarts the list from its first page and hides both empty-state
 * views.
 */
package com.zalbera.rabbit.friend;

import android.view.View;

import com.zalbera.lib.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FriendRefreshHandler implements PtrHandler {
    final FriendListFragment fragment;

    FriendRefreshHandler(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset before the request, so both the request and the load-more page check start again
        // from page one.
        this.fragment.page = 1;
        Logger.error("加载数据");
        this.fragment.requestFriends();
        this.fragment.emptyTipsView.setVisibility(View.GONE);//刷新后，隐藏。关注
        this.fragment.fansEmptyView.setVisibility(View.GONE);//刷新后，隐藏粉丝
    }
}
