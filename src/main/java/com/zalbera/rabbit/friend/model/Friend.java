package com.zalbera.rabbit.friend.model;

import com.zalbera.rabbit.net.webEntity.Jersey;
import com.zalbera.rabbit.net.webEntity.Roles;

import java.io.Serializable;

/**
 * A rider as the follow APIs return him. source indexes FollowManager.tabNames; followStatus and
 * source are copied down from the FriendMid wrapper; isSelected is local selection state.
 */
public class Friend implements Serializable {
    private String id;
    private String username;
    private String avatar;
    private String province;
    private String city;
    private String geo;
    private String distance;
    private String introduction;
    private Jersey[] jerseys;
    private Roles[] roles;
    private int myrole;
    private int followStatus;
    private int source;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getGeo() {
        return geo;
    }

    public String getDistance() {
        return distance;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Jersey[] getJerseys() {
        return jerseys;
    }

    public Roles[] getRoles() {
        return roles;
    }

    public int getMyrole() {
        return myrole;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
