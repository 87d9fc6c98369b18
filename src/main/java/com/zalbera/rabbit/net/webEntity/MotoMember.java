package com.zalbera.rabbit.net.webEntity;

/**
 * One member of a team.
 */
public class MotoMember {
    private String id;
    private String username;
    private String avatar;
    private String province;
    private String city;
    private String geo;
    private double wholeDis;
    private long createTime;
    private int myrole;
    private Jersey[] jerseys;
    private Roles[] roles;

    public String getId() {
        return id;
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

    public double getWholeDis() {
        return wholeDis;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMyrole() {
        return myrole;
    }

    public void setMyrole(int myrole) {
        this.myrole = myrole;
    }

    public Jersey[] getJerseys() {
        return jerseys;
    }

    public Roles[] getRoles() {
        return roles;
    }
}
