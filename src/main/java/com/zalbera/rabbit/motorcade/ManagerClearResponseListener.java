package com.zalbera.rabbit.motorcade;

import com.android.volley.Response;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class ManagerClearResponseListener implements Response.Listener {

    final ManagerApplyListActivity activity;

    ManagerClearResponseListener(ManagerApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        @SuppressWarnings("unchecked") WebResult<Object> result = (WebResult<Object>) response;
        onClearResult(result);
    }

    public void onClearResult(WebResult<Object> result) {
        // Only status 0 empties the list, shows the success toast and sets the pending apply count
        // to 0. Any other status shows the server's message and keeps the list.
        if (result.getStatus() != 0) {
            UiHelper.showToast(result.getMessage());
            return;
        }
        activity.applyAdapter.clearApplies();
        activity.applyAdapter.notifyDataSetChanged();
        UiHelper.showToast("清空成功");
        InitDataManager.getInstance().setTeamApplyToDoNum(0);
    }
}
