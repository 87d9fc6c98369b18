/*
 * Ptr handler for the list. A pull is allowed only when the library's default check says the
 * content can be pulled down. A refresh that starts is passed with its frame to the caller's
 * RefreshListener, if one is set.
 */
package com.zalbera.rabbit.widget;

import android.view.View;

import com.zalbera.lib.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RecyclerRefreshHandler implements PtrHandler {

    final MyCustomUltimateRecyclerview owner;

    RecyclerRefreshHandler(MyCustomUltimateRecyclerview owner){
       this.owner = owner;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Logger.info("加载数据");
        if (owner.refreshListener != null) {
            owner.refreshListener.onRefresh(frame);
        }

    }
}
