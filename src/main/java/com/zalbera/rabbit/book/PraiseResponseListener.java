/*
 * Handles the server reply to liking an article in CommentFragment. On status 0, it updates the
 * cached article info, posts it on EventBus as an ArticleEvent with 0, and adds the user's own
 * like. Otherwise it toasts the message.
 */
package com.zalbera.rabbit.book;

import com.android.volley.Response;
import com.zalbera.rabbit.book.ArticleEvent;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

import de.greenrobot.event.EventBus;

class PraiseResponseListener implements Response.Listener<WebResult<Void>> {
    final CommentFragment fragment;

    PraiseResponseListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(WebResult<Void> voidWebResult) {
        handlePraiseResult(voidWebResult);
    }

    public void handlePraiseResult(WebResult<Void> result) {
        if (result.getStatus() == 0) {
            // The new count is getPraiseNum() plus one, for example 7 becomes 8. The comment count
            // is synced to the adapter's item count before the event is posted.
            fragment.commentResult.getArticleInfo().praiseNum = fragment.commentResult.getPraiseNum() + 1;
            fragment.commentResult.getArticleInfo().hasPraised = 1;
            fragment.commentResult.getArticleInfo().commentNum = fragment.commentsAdapter.getAdapterItemCount();
            EventBus.getDefault().post(new ArticleEvent(fragment.commentResult.getArticleInfo(), 0));
            fragment.addSelfLike();
        } else {
            UiHelper.showToast(result.getMessage());
        }
    }
}
