/*
 * Loads comment pages and posts comments through TrackApi, using the targetId fixed at
 * construction and the current access token from RabbitDb. Responses go to the listener classes
 * built here, which report back through CommentView. CommentTrackTask can attach a static map URL
 * to the track info of a comment list before handing off through CallbackDispatchRunnable.
 */
package com.zalbera.rabbit.book.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.book.TrackMapHelper;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.CommentItemResult;
import com.zalbera.rabbit.net.webEntity.CommentListResult;
import com.zalbera.rabbit.task.TaskPool;

/**
 * 获取评论列表和发布评论
 */
public class CommentPresenter2 implements CommentActions {
    String targetId;

    Context context;

    CommentView view;

    public CommentPresenter2(Context context, CommentView view, String targetId) {
        this.context = context;
        this.view = view;
        this.targetId = targetId;
    }


    /**
     * 骑行评论动态装载
     *
     * @param pageNo 页号（从1开始）
     */
    @Override
    public void loadCommentPage(String dynamicTrackId, int pageNo) {
        // An empty id makes the call a no-op: no loading indicator is shown and no request is
        // sent.
        if (!TextUtils.isEmpty(dynamicTrackId)) {
            view.showLoading();
            // pageNo travels with the listener, so the response can be tied to the page that was
            // requested.
            TrackApi.getCommentList(RabbitDb.getAccessToken(), targetId, dynamicTrackId, pageNo,
                    new TrackCommentListListener(this, pageNo),
                    new TrackCommentErrorListener(this));
        }
    }

    @Override
    public void sendComment(String dynamicTrackId, String commentText, String touserid) {
        // Unlike loading, posting shows no loading indicator and does not check for an empty id;
        // the comment text and id are handed to the success listener.
        TrackApi.commentTrack(RabbitDb.getAccessToken(), targetId, dynamicTrackId, commentText,
                touserid, new TrackCommentPostListener(this, commentText, dynamicTrackId),
                new TrackCommentPostErrorListener(this));
    }

    class CommentTrackTask implements Runnable {
        final CommentPresenter2 presenter = CommentPresenter2.this;
        CommentListResult result;

        int pageNo;

        public CommentTrackTask(CommentListResult result, int pageNo) {
            this.result = result;
            this.pageNo = pageNo;
        }

        @Override
        public void run() {
            if (result.getTrackInfo() != null) {
                int realWidth = DisplayUtils.getScreenWidth(context);
                int realHeight = context.getResources()
                        .getDimensionPixelOffset(R.dimen.act_comment_map_height);
                // The height is scaled by mapWidth / screen width, which keeps the on-screen
                // aspect ratio; for example, a 1080 px screen, a 600 px map height and a mapWidth
                // of 540 give a 540 x 300 map.
                realHeight = (int) (((float) TrackMapHelper.mapWidth / realWidth) * realHeight);
                realWidth = TrackMapHelper.mapWidth;
                result.getTrackInfo().trackPhotoUrl = TrackMapHelper.getStaticMapUrl(
                        result.getTrackInfo().bdpath, result.getTrackInfo().trackFile,
                        realWidth, realHeight);
            }

            // Skips the hand-off if the task was canceled in the meantime.
            if (!TaskPool.isCanceled(this)) {
                TaskPool.postToMain(new CallbackDispatchRunnable(this));
            }
        }
    }

    public interface CommentView {
        void showLoading();

        void hideLoading();

        void showCommentItem(CommentItemResult result);

        void showComments(CommentListResult result, boolean isClean);

        void showMessage(String msg);

        void showError(String msg);
    }
}
