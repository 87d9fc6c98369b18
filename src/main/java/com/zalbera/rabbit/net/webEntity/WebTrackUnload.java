/*
 * Request body for uploading one track. It carries the track file data, the login token and the
 * summary figures for the track, named to match the fields of QueryTrackResult.
 */
package com.zalbera.rabbit.net.webEntity;

public class WebTrackUnload {

    public String fileType;
    public String file; // 数据
    public String token; // 登陆后用户凭证
    /**
     * Defaults to "android", so this value is sent even if the field is never set.
     */
    public String device = "android";
    public String name;

    public String startGeoCode;
    public String endGeoCode;
    public String equipmentId;
    public String mark;
    public int altitudeType;// 1是gps 2是气压
    public String guid;
    public String bdpath;
    public long starttime;
    public long endtime;
    public long totaltime;
    public long flatTime;
    public long climbUpTime;
    public long climbDownTime;
    public double maxElevation;
    public double minElevation;
    /**
     * These distances are declared int, unlike the double flatDis and climbUpDis in
     * QueryTrackResult, so a double value must be cast to be stored here, and its fraction is
     * dropped.
     */
    public int flatDis;
    public int climbUpDis;
    public int climbDownDis;
    public double averageSpeed;
    public double wholeAvgSpeed;
    public double climbUpAvgSlope;
    public double speedMax;
    public int calorie;
    public int wholeDis;
    public int totalDis;
    public int slopeMin;
    public int slopeMax;
    public int climbUp;
    public int climbDown;
    public long wholetime;
    /**
     * The coordinates are doubles, matching the start and end fields of QueryTrackResult.
     */
    public double startLat;
    public double startLon;
    public double endLat;
    public double endLon;
    public int isForce;
    public int commute;
    public int exception;
    public int isPublic;




}
