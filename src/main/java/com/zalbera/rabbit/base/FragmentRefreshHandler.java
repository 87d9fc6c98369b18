/*
 * Pull-to-refresh handler for the list fragment. The pull is allowed when the content can be
 * pulled down at its top, and starting a refresh hands the work to the fragment's reloadData.
 */
package com.zalbera.rabbit.base;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FragmentRefreshHandler implements PtrHandler {
    final BaseListFragment fragment;

    FragmentRefreshHandler(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        fragment.reloadData();
    }
}
