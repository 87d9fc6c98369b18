/*
 * Serializable article item that nests a QueryUserInfoResult and an AdRelation. Flags such as
 * showBigImage and hasPraised are ints, not booleans. Java serialization fails at runtime unless
 * both nested classes are also Serializable.
 */
package com.zalbera.rabbit.net.webEntity.dynamic;

import com.zalbera.rabbit.net.webEntity.QueryUserInfoResult;
import com.zalbera.rabbit.net.webEntity.person.ad.AdRelation;

import java.io.Serializable;

public class ArticleInfo implements Serializable{
    public int articleId;
    public String title;
    public String thumb;
    public QueryUserInfoResult userInfo;
    public String summary;
    public int showBigImage;
    public String url;
    public int hasPraised;
    public int commentNum;
    public int praiseNum;
    public AdRelation relation;
}
