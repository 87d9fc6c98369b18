/*
 * Presenter for one track's comments. It loads pages and posts comments through ArticleApi with
 * the stored access token. Listener objects handle the results and call back into its view and
 * context.
 */
package com.zalbera.rabbit.book.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.ArticleApi;

public class CommentPresenter implements CommentActions {
    private String trackId;
    Context context;
    CommentPresenter2.CommentView view;
    public CommentPresenter(Context context, CommentPresenter2.CommentView view, String trackId) {
        this.context = context;
        this.view = view;
        this.trackId = trackId;
    }

    @Override
    public void loadCommentPage(String lastId, int refresh) {
        // A null or empty lastId returns without showing loading or sending a request.
        if (!TextUtils.isEmpty(lastId)) {
            view.showLoading();
            ArticleApi.getCommentList(RabbitDb.getAccessToken(), trackId, lastId, refresh, new CommentListListener(this, refresh), new CommentListErrorListener(this));
        }
    }

    @Override
    public void sendComment(String lastId, String content, String toUserId) {
        // No loading state is shown here; the content goes to the listener so the success item
        // shows the same text.
        ArticleApi.postComment(RabbitDb.getAccessToken(), trackId, lastId, content, toUserId, new CommentPostListener(this, content), new CommentPostErrorListener(this));
    }

}
