package com.zalbera.rabbit.friend.model;

import java.util.List;

/**
 * A page of follows or fans: list, the common ones, recommended riders, count and page count.
 */
public class FriendRelationList {
    private List<FriendRelation> list;
    private List<FriendRelation> common;
    private List<Friend> recommend;
    private int count;
    private int pages;

    public List<FriendRelation> getList() {
        return list;
    }

    public List<FriendRelation> getCommon() {
        return common;
    }

    public List<Friend> getRecommend() {
        return recommend;
    }

    public int getCount() {
        return count;
    }

    public int getPages() {
        return pages;
    }
}
