package com.zalbera.rabbit.friend.model;

import java.io.Serializable;

/**
 * One row of the follows / fans list: the followed rider (follow) or the follower (author), or a
 * recommended rider. isCommon, isRecommend, isRecommendAttention and isChecked are local flags.
 */
public class FriendRelation implements Serializable {
    private Friend author;
    private Friend follow;
    private Friend recommend;
    private int followStatus;
    private boolean isCommon;
    private boolean isRecommend;
    private boolean isRecommendAttention;
    private boolean isChecked;

    public Friend getAuthor() {
        return author;
    }

    public Friend getFollow() {
        return follow;
    }

    public Friend getRecommend() {
        return recommend;
    }

    public void setRecommend(Friend recommend) {
        this.recommend = recommend;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public boolean isCommon() {
        return isCommon;
    }

    public void setIsCommon(boolean isCommon) {
        this.isCommon = isCommon;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean isRecommendAttention() {
        return isRecommendAttention;
    }

    public void setIsRecommendAttention(boolean isRecommendAttention) {
        this.isRecommendAttention = isRecommendAttention;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
