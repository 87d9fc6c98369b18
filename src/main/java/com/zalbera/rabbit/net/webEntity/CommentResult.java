package com.zalbera.rabbit.net.webEntity;

/**
 * Reply to posting a comment.
 */
public class CommentResult {
    private String id;

    public String getId() {
        return id;
    }
}
