package com.zalbera.rabbit.book;

import com.zalbera.rabbit.net.webEntity.dynamic.ArticleInfo;

/**
 * Posted on EventBus when an article's praise or comment state changed; type 0 after a praise,
 * 1 after a comment.
 */
public class ArticleEvent {
    public ArticleInfo data;
    public int type;

    public ArticleEvent(ArticleInfo data, int type) {
        this.data = data;
        this.type = type;
    }
}
