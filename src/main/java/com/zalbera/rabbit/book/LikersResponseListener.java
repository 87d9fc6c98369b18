/*
 * Volley success callback for the paged likers list. On status 0 with data, it fills the adapter
 * of CommonLikersActivity and advances paging. Otherwise it toasts the server message. Loading
 * stops in both cases.
 */
package com.zalbera.rabbit.book;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.LikerListDateResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class LikersResponseListener implements Response.Listener<WebResult<LikerListDateResult>> {
    final CommonLikersActivity activity;

    LikersResponseListener(CommonLikersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(WebResult<LikerListDateResult> result) {
        handleLikersResult(result);
    }

    public void handleLikersResult(WebResult<LikerListDateResult> result) {
        if (result.getStatus() == 0
                && result.getData() != null) {
            // On the first page, the adapter is emptied and the followed likers go in front, so
            // later pages only append.
            if (activity.isFirstPage()) {
                activity.likerAdapter.clearLikers();
                activity.likerAdapter.prependFollowingLikers(result.getData().getMyfollow());
            }
            activity.likerAdapter.appendLikers(result.getData().getList());
            activity.likerAdapter.setTotalCount(result.getData().getPraiseNum());
            // The page count and the nextPage step change only after a successful response with
            // data, so a failed request leaves the current page as it was.
            activity.setMaxPage(result.getData().getPages());
            activity.nextPage();
        } else {
            UiHelper.showToast(result.getMessage());
        }
        activity.stopLoading();
    }
}
