/*
 * Holds one recorded track: its timing, distance, speed, elevation, slope and location figures,
 * its comment and praise counts, photos and author. It implements Serializable, so the whole
 * object, including photos and author, goes through Java serialization together. The only logic is
 * getTrackFileName, which strips any directory part from trackFile.
 */
package com.zalbera.rabbit.net.webEntity;

import android.text.TextUtils;

import java.io.Serializable;

public class QueryTrackResult implements Serializable {
    public String id;
    public int status;
    public String name;
    public String shareUrl;
    public long createdAt;
    public long updateAt;
    public int exception;
    public int commute;
    public int isForce;
    public String device;
    public String equipmentId;
    public String mark;
    public String fileType;
    public int isPublic;
    public int commentNum;
    public int praiseNum;
    public String guid;
    public String bdpath;
    public String startGeoCode;
    public String endGeoCode;
    public int altitudeType;    // 1是gps 2是气压
    public double startLat ; // double
    public double startLon ; // double
    public double endLat ; // double
    public double endLon ; // double
    public String trackFile;
    public String trackPhotoUrl;
    public long starttime;
    public long endtime;
    public int calorie;
    public double wholeAvgSpeed;
    public double averageSpeed;
    public double speedMax;
    public int cyclingTime;
    public int totaltime;
    public double maxElevation;
    public double minElevation;
    public double flatDis;
    public long flatTime;
    public int climbUp;
    public double climbUpDis;
    public double climbUpAvgSlope;
    public long climbUpTime;
    public int climbDown;
    public double climbDownDis;
    public long climbDownTime;
    public int slopeMax;
    public int slopeMin;
    public int wholeDis;
    public int totalDis ;
    public long wholetime;

    public int hasPraised;

    public PhotoResult[] photos;
    public SimpleUserResult author;

    /** 为导入方便临时标记,正常情况都是1 */
    public int unloadStatus = 1;
    /** 上传全部完毕, 1是全部完成 */
    public int allUnload = 1;

    /**
     * Returns the part of trackFile after its last '/'. For example, "a/b/t.gpx" gives lastIndexOf
     * 3, so substring(4) is "t.gpx". A path with no slash is returned whole, and a trailing slash
     * yields an empty string.
     */
    public String getTrackFileName(){
        // This default is kept when trackFile is null or empty, because TextUtils.isEmpty is true
        // for both, so the method never returns null.
        String trackFileName = "";
        if(!TextUtils.isEmpty(trackFile)){
            int index = trackFile.lastIndexOf("/");
            // index is -1 when trackFile has no slash, which sends the call to the else branch.
            if(index >=0){
                trackFileName = trackFile.substring(index+1);
            }else{
                trackFileName = trackFile;
            }
        }
        return trackFileName;
    }
}
