/*
 * Holds an ArticleInfo together with an int index as two public fields, both set by the
 * constructor.
 */
package com.zalbera.rabbit.book.track;

import com.zalbera.rabbit.net.webEntity.dynamic.ArticleInfo;

public class ArticleItem {
    public ArticleInfo article;
    public int index;

    public ArticleItem(ArticleInfo article, int index) {
        this.article = article;
        this.index = index;
    }
}
