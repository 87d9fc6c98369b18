/*
 * Contract for loading a page of comments and posting a comment on a dynamic.
 */
package com.zalbera.rabbit.book.dynamic;

/**
 * 评论动作：获取评论列表，发送评论
 */
public interface CommentActions {
    void loadCommentPage(String dynamicTrackId, int pageNo);

    void sendComment(String dynamicTrackId, String commentText, String touserid);
}
