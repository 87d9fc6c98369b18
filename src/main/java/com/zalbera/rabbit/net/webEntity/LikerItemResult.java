package com.zalbera.rabbit.net.webEntity;

/**
 * One user in a likers (or signed-up users) list.
 */
public class LikerItemResult {
    private String userId;
    private String user_id;
    private String username;
    private String avatar;
    private String geo;
    private int followStatus;
    private int group;
    private Jersey[] jerseys;
    private Roles[] roles;
    private boolean isNoBottomLine;
    private long createTime;
    private long createdat;

    public String getUserId() {
        return userId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreatedat(long createdat) {
        this.createdat = createdat;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGeo() {
        return geo;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public Jersey[] getJerseys() {
        return jerseys;
    }

    public Roles[] getRoles() {
        return roles;
    }

    public boolean isNoBottomLine() {
        return isNoBottomLine;
    }

    public void setIsNoBottomLine(boolean isNoBottomLine) {
        this.isNoBottomLine = isNoBottomLine;
    }
}
