/*
 * Handles the reply to clearing a team's applications. Whatever the reply says, it empties and
 * redraws the fragment's apply list, shows a success toast and sets the pending-apply count to
 * zero.
 */
package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class ClearResponseListener implements Response.Listener {
    final MotoManageFragment fragment;

    ClearResponseListener(MotoManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // This is an unchecked cast of the raw Volley reply, so any object that is not a WebResult
        // throws ClassCastException here.
        WebResult result = (WebResult) response;
        handleClearResult(result);
    }

    public void handleClearResult(WebResult<Object> result) {
        // 不判断结果  默认成功
        fragment.applyAdapter.clearApplies();
        fragment.applyAdapter.notifyDataSetChanged();
        UiHelper.showToast("清空成功");
        InitDataManager.getInstance().setTeamApplyToDoNum(0);
    }
}
