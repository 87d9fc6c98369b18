/*
 * Serializable container for two FriendMid arrays, list and near, plus a share string. The getters
 * return the stored arrays themselves, so a caller's changes to an array show up here.
 */
package com.zalbera.rabbit.friend.model;

import java.io.Serializable;

public class Friends implements Serializable {
    private FriendMid[] list;
    private String share;
    private FriendMid[] near;

    public FriendMid[] getList() {
        return list;
    }

    public void setList(FriendMid[] list) {
        this.list = list;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public FriendMid[] getNear() {
        return near;
    }

    public void setNear(FriendMid[] near) {
        this.near = near;
    }
}
