/*
 * Serializable model for one friend entry: the Friend itself plus a source, a follow status and
 * two distance totals, exposed through plain getters and setters.
 */
package com.zalbera.rabbit.friend.model;

import java.io.Serializable;

public class FriendMid implements Serializable {
    private Friend follow;
    private int source;
    private int followStatus;
    /**
     * Still readable and writable through its deprecated accessors; wholeDis is the distance field
     * whose accessors are not deprecated.
     */
    @Deprecated
    private int totalDis;//累计里程
    private int wholeDis;//轨迹总里程

    public Friend getFollow() {
        return follow;
    }

    public void setFollow(Friend follow) {
        this.follow = follow;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    @Deprecated
    public int getTotalDis() {
        return totalDis;
    }

    @Deprecated
    public void setTotalDis(int totalDis) {
        this.totalDis = totalDis;
    }

    public int getWholeDis() {
        return wholeDis;
    }

    public void setWholeDis(int wholeDis) {
        this.wholeDis = wholeDis;
    }
}
