package com.zalbera.rabbit.db.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The summary of one ride: one row per track guid, its photos are TrackPhotoInfo rows with the
 * same track_guid.
 */
@Table(name = "TrackDesInfo")
public class TrackDesInfo implements Serializable {
    @Column(name = "track_guid", isId = true)
    private String trackGuid;
    @Column(name = "track_id")
    private String trackId;
    @Column(name = "trackName")
    private String trackName;
    @Column(name = "user_id")
    private String userId;
    @Column(name = "userName")
    private String userName;
    @Column(name = "userAvatar")
    private String userAvatar;
    @Column(name = "startTime")
    private long startTime;
    @Column(name = "end_time")
    private long endTime;
    @Column(name = "startLat")
    private double startLat;
    @Column(name = "startLon")
    private double startLon;
    @Column(name = "endLat")
    private double endLat;
    @Column(name = "endLon")
    private double endLon;
    @Column(name = "startGeoCode")
    private String startGeoCode;
    @Column(name = "endGeoCode")
    private String endGeoCode;
    @Column(name = "totalDis")
    private double totalDis;
    @Column(name = "whole_dis")
    private double wholeDis;
    @Column(name = "totalTime")
    private long totalTime;
    @Column(name = "wholetime")
    private long wholetime;
    @Column(name = "cyclingTime")
    private int cyclingTime;
    @Column(name = "averageSpeed")
    private double averageSpeed;
    @Column(name = "wholeAvgSpeed")
    private double wholeAvgSpeed;
    @Column(name = "maxSpeed")
    private double maxSpeed;
    @Column(name = "calorie")
    private double calorie;
    @Column(name = "climbUp")
    private double climbUp;
    @Column(name = "climbDown")
    private double climbDown;
    @Column(name = "climbUpDis")
    private double climbUpDis;
    @Column(name = "climbDownDis")
    private double climbDownDis;
    @Column(name = "climbUpTime")
    private long climbUpTime;
    @Column(name = "climbDownTime")
    private long climbDownTime;
    @Column(name = "climbUpAvgSlope")
    private double climbUpAvgSlope;
    @Column(name = "flatDis")
    private double flatDis;
    @Column(name = "flatTime")
    private long flatTime;
    @Column(name = "maxElevation")
    private double maxElevation;
    @Column(name = "minElevation")
    private double minElevation;
    @Column(name = "maxSlope")
    private double maxSlope;
    @Column(name = "minSlope")
    private double minSlope;
    @Column(name = "altitudeType")
    private int altitudeType;
    @Column(name = "bdpath")
    private String bdpath;
    @Column(name = "fileName")
    private String fileName;
    @Column(name = "fileType")
    private String fileType;
    @Column(name = "fileUri")
    private String fileUri;
    @Column(name = "isForce")
    private boolean isForce;
    @Column(name = "isPublic")
    private boolean isPublic;
    @Column(name = "mark")
    private String mark;
    @Column(name = "exception")
    private int exception;
    @Column(name = "commute")
    private int commute;
    @Column(name = "equipmentId")
    private String equipmentId;
    @Column(name = "unloadStatus")
    private int unloadStatus;
    @Column(name = "all_unload")
    private int allUnload;
    @Column(name = "praiseNum")
    private int praiseNum;
    @Column(name = "hasPraised")
    private int hasPraised;
    @Column(name = "commentNum")
    private int commentNum;
    @Column(name = "device")
    private String device;
    @Column(name = "shareUrl")
    private String shareUrl;

    public String getTrackGuid() {
        return trackGuid;
    }

    public void setTrackGuid(String trackGuid) {
        this.trackGuid = trackGuid;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public String getStartGeoCode() {
        return startGeoCode;
    }

    public void setStartGeoCode(String startGeoCode) {
        this.startGeoCode = startGeoCode;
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

    public double getWholeDis() {
        return wholeDis;
    }

    public void setWholeDis(double wholeDis) {
        this.wholeDis = wholeDis;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getWholetime() {
        return wholetime;
    }

    public void setWholetime(long wholetime) {
        this.wholetime = wholetime;
    }

    public int getCyclingTime() {
        return cyclingTime;
    }

    public void setCyclingTime(int cyclingTime) {
        this.cyclingTime = cyclingTime;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public double getWholeAvgSpeed() {
        return wholeAvgSpeed;
    }

    public void setWholeAvgSpeed(double wholeAvgSpeed) {
        this.wholeAvgSpeed = wholeAvgSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public double getClimbUp() {
        return climbUp;
    }

    public void setClimbUp(double climbUp) {
        this.climbUp = climbUp;
    }

    public double getClimbDown() {
        return climbDown;
    }

    public void setClimbDown(double climbDown) {
        this.climbDown = climbDown;
    }

    public double getClimbUpDis() {
        return climbUpDis;
    }

    public void setClimbUpDis(double climbUpDis) {
        this.climbUpDis = climbUpDis;
    }

    public double getClimbDownDis() {
        return climbDownDis;
    }

    public void setClimbDownDis(double climbDownDis) {
        this.climbDownDis = climbDownDis;
    }

    public long getClimbUpTime() {
        return climbUpTime;
    }

    public void setClimbUpTime(long climbUpTime) {
        this.climbUpTime = climbUpTime;
    }

    public long getClimbDownTime() {
        return climbDownTime;
    }

    public void setClimbDownTime(long climbDownTime) {
        this.climbDownTime = climbDownTime;
    }

    public double getClimbUpAvgSlope() {
        return climbUpAvgSlope;
    }

    public void setClimbUpAvgSlope(double climbUpAvgSlope) {
        this.climbUpAvgSlope = climbUpAvgSlope;
    }

    public double getFlatDis() {
        return flatDis;
    }

    public void setFlatDis(double flatDis) {
        this.flatDis = flatDis;
    }

    public long getFlatTime() {
        return flatTime;
    }

    public void setFlatTime(long flatTime) {
        this.flatTime = flatTime;
    }

    public double getMaxElevation() {
        return maxElevation;
    }

    public void setMaxElevation(double maxElevation) {
        this.maxElevation = maxElevation;
    }

    public double getMinElevation() {
        return minElevation;
    }

    public void setMinElevation(double minElevation) {
        this.minElevation = minElevation;
    }

    public double getMaxSlope() {
        return maxSlope;
    }

    public void setMaxSlope(double maxSlope) {
        this.maxSlope = maxSlope;
    }

    public double getMinSlope() {
        return minSlope;
    }

    public void setMinSlope(double minSlope) {
        this.minSlope = minSlope;
    }

    public int getAltitudeType() {
        return altitudeType;
    }

    public void setAltitudeType(int altitudeType) {
        this.altitudeType = altitudeType;
    }

    public String getBdpath() {
        return bdpath;
    }

    public void setBdpath(String bdpath) {
        this.bdpath = bdpath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public boolean getIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getException() {
        return exception;
    }

    public void setException(int exception) {
        this.exception = exception;
    }

    public int getCommute() {
        return commute;
    }

    public void setCommute(int commute) {
        this.commute = commute;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public int getUnloadStatus() {
        return unloadStatus;
    }

    public void setunloadStatus(int unloadStatus) {
        this.unloadStatus = unloadStatus;
    }

    public int getAllUnload() {
        return allUnload;
    }

    public void setAllUnload(int allUnload) {
        this.allUnload = allUnload;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(int hasPraised) {
        this.hasPraised = hasPraised;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
