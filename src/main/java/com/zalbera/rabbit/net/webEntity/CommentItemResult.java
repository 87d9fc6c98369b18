package com.zalbera.rabbit.net.webEntity;

/**
 * One comment of a track or an article.
 */
public class CommentItemResult {
    private String id;
    private String commentId;
    private String track;
    private String content;
    private long createdat;
    private long updatedat;
    private long createTime;
    private AuthorResult author;
    private AuthorResult userInfo;
    private AuthorResult refererUserInfo;
    private String refererUserId;
    private boolean hasBottomLine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedat() {
        return createdat;
    }

    public void setCreatedat(long createdat) {
        this.createdat = createdat;
    }

    public void setUpdatedat(long updatedat) {
        this.updatedat = updatedat;
    }

    public long getCreateTime() {
        return createTime;
    }

    public AuthorResult getAuthor() {
        return author;
    }

    public void setAuthor(AuthorResult author) {
        this.author = author;
    }

    public AuthorResult getUserInfo() {
        return userInfo;
    }

    public AuthorResult getRefererUserInfo() {
        return refererUserInfo;
    }

    public void setRefererUserInfo(AuthorResult refererUserInfo) {
        this.refererUserInfo = refererUserInfo;
    }

    public void setRefererUserId(String refererUserId) {
        this.refererUserId = refererUserId;
    }

    public boolean isHasBottomLine() {
        return hasBottomLine;
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        this.hasBottomLine = hasBottomLine;
    }
}
