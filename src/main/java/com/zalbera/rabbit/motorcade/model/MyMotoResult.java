/*
 * Bean for one team the user belongs to: its id and name, aggregated statistics in StatResult, a
 * member ranking array and the user's role in it. Every field goes through a plain getter and
 * setter with no checks, so any field may be null or zero if the source did not supply it.
 */
package com.zalbera.rabbit.motorcade.model;

import com.zalbera.rabbit.net.webEntity.MotoMember;

/**
 * 我的车队
 */
public class MyMotoResult {
    private String id;//车队id
    private String name;//车队名称
    private StatResult stat;//车队统计数据
    private MotoMember[] rank;//车队成员排名
    /**
     * The codes match those MotorcadeRoles reads, so this value can go straight into roleName,
     * isManagerRole or roleLevel.
     */
    private int myrole;//我的角色 3:队长，2：副队长，1：成员，0：局外人

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StatResult getStat() {
        return stat;
    }

    public void setStat(StatResult stat) {
        this.stat = stat;
    }

    public MotoMember[] getRank() {
        return rank;
    }

    public void setRank(MotoMember[] rank) {
        this.rank = rank;
    }

    public int getMyrole() {
        return myrole;
    }

    public void setMyrole(int myrole) {
        this.myrole = myrole;
    }
}
