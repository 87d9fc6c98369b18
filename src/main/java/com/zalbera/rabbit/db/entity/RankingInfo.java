/*
 * Table row for one user's place in a distance ranking: name, head image column, total distance,
 * end geocode and rank position, tagged by ranking type. Only plain getters and setters surround
 * the fields. id has neither, so only the database sets it.
 */
package com.zalbera.rabbit.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "RacnkingInfo")
public class RankingInfo {

    /**
     * These values are meant for the ranking_type column through setType, which itself accepts any
     * int.
     */
    public static final int RANKING_TYPE_WEEK = 1;
    public static final int RANKING_TYPE_MONTH = 2;
    public static final int RANKING_TYPE_ALL = 3;

    /**
     * Generated row key, so a user's week, month and all-time rankings are rows of their own.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "user_Id")
    private String userId;
    @Column(name = "user_name")
    private String userName;
    @Column(name = "ranking_type")
    private int type;
    @Column(name = "ranking")
    private int ranking;
    @Column(name = "total_dis")
    private double totalDis;
    @Column(name = "end_geocode")
    private String endGeoCode;
    /**
     * The field headUri maps to the column head_url.
     */
    @Column(name = "head_url")
    private String headUri;

    public String getHeadUri() {
        return headUri;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    public String getEndGeoCode() {
        return endGeoCode;
    }

    public void setEndGeoCode(String endGeoCode) {
        this.endGeoCode = endGeoCode;
    }

    public double getTotalDis() {
        return totalDis;
    }

    public void setTotalDis(double totalDis) {
        this.totalDis = totalDis;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
