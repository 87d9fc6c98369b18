/*
 * Handles each notice list reply: status 0 passes the page's list to showNotices, a non-zero
 * status toasts the server's message and turns the load-more footer into a retry prompt, and a
 * null result only toasts the generic unknown-error string.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.motorcade.model.TeamNoticeListModel;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class TeamNoticeListListener implements Response.Listener {

    final TeamNoticeListFragment fragment;

    TeamNoticeListListener(TeamNoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        @SuppressWarnings("unchecked") WebResult<TeamNoticeListModel> result = (WebResult<TeamNoticeListModel>) response;
        handleNoticeListResult(result);
    }

    public void handleNoticeListResult(WebResult<TeamNoticeListModel> result) {
        if (result != null) {
            if (result.getStatus() == 0) {
                // Success with null data does nothing, so neither the pull header nor the footer
                // changes here.
                if (result.getData() != null) {
                    TeamNoticeListModel data = result.getData();
                    if (data != null) {
                        fragment.showNotices(data.getList());
                    }
                }
            } else {
                // A non-zero status shows the server's own message, closes the pull header and
                // stops the footer's spinner, whose text then offers a retry.
                UiHelper.showToast(result.getMessage());
                fragment.recyclerView.mPtrFrameLayout.refreshComplete();
                fragment.loadMoreProgress.setVisibility(View.GONE);
                fragment.loadMoreText.setText("加载失败，请点击重试");
                fragment.loadMoreText.setVisibility(View.VISIBLE);
                // Arms TeamNoticeClickListener, which retries through loadMore only while this
                // flag is set.
                fragment.loadFailed = true;
            }
        } else {
            // Unlike a non-zero status, a null result leaves the pull header and footer untouched.
            UiHelper.showToast(fragment.getResources().getString(R.string.toast_msg_unknown));
        }
    }
}
