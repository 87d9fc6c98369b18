/*
 * Connects the notice list's pull-to-refresh frame to the fragment: a pull starts only when the
 * content is at its top, and each refresh calls loadNotices.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TeamNoticePtrHandler implements PtrHandler {

    final TeamNoticeListFragment fragment;

    TeamNoticePtrHandler(TeamNoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads from page 1, whatever page the list has reached.
        fragment.page = 1;
        fragment.loadNotices();
    }
}
