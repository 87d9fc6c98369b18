package com.zalbera.rabbit.friend.model;

/**
 * A page of riders found by search, contacts or Weibo.
 */
public class RecmmFriend {
    private Friend[] list;
    private int pages;

    public Friend[] getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
