/*
 * Static converters between the app's local database entities and the web transfer objects used to
 * talk to the server. The outbound overloads turn a track description or a track photo into an
 * upload payload. The inbound overloads turn a track query result, ranking results or a motorcade
 * entity into local entities, and turn picked images into new photo records. Each call builds
 * fresh objects and copies fields across. The only outside state read is the track directory from
 * AppContextHolder, which is used to build upload file paths.
 */
package com.zalbera.rabbit.net;

import com.zalbera.photopick.ImageInfo;
import com.zalbera.rabbit.db.entity.MotorcadeInfo;
import com.zalbera.rabbit.db.entity.RankingInfo;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.webEntity.MotorcadeEntity;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.RankingResult;
import com.zalbera.rabbit.net.webEntity.RankingUserResult;
import com.zalbera.rabbit.net.webEntity.WebPhotoUnload;
import com.zalbera.rabbit.net.webEntity.WebTrackUnload;
import com.zalbera.rabbit.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Every member is a static overload of convert, and Java picks the overload from the static type
 * of the argument, so callers never need an instance.
 */
public final class WebEntityAdapter {
    /**
     * Builds the upload payload for one track by copying each statistic across. The (int) casts
     * narrow the stored values, so a fractional value such as a distance of 12.9 is truncated to
     * 12 rather than rounded.
     */
    public static WebTrackUnload convert(TrackDesInfo info) {
        WebTrackUnload webInfo = new WebTrackUnload();
        webInfo.averageSpeed = info.getAverageSpeed();
        webInfo.calorie = (int) info.getCalorie();
        webInfo.climbDown = (int) info.getClimbDown();
        webInfo.climbUp = (int) info.getClimbUp();
        webInfo.endGeoCode = info.getEndGeoCode();
        webInfo.endLat = info.getEndLat();
        webInfo.endLon = info.getEndLon();
        webInfo.endtime = info.getEndTime();
        webInfo.exception = info.getException();
        webInfo.guid = info.getTrackGuid();
        // The payload encodes booleans as integers: true becomes 1 and false becomes 0. isForce
        // below uses the same encoding.
        webInfo.isPublic = info.isPublic() ? 1 : 0;
        webInfo.mark = info.getMark();
        webInfo.name = info.getTrackName();
        webInfo.slopeMax = (int) info.getMaxSlope();
        webInfo.slopeMin = (int) info.getMinSlope();
        webInfo.speedMax = info.getMaxSpeed();
        webInfo.startGeoCode = info.getStartGeoCode();
        webInfo.startLat = info.getStartLat();
        webInfo.startLon = info.getStartLon();
        webInfo.starttime = info.getStartTime();
        webInfo.totalDis = (int) info.getTotalDis();
        webInfo.totaltime = info.getTotalTime();
        // Plain string concatenation adds no separator, so the track directory must already end
        // with one. For example, "/data/tracks/" plus "a.gpx" gives "/data/tracks/a.gpx".
        webInfo.file = AppContextHolder.getTrackDir() + info.getFileName();//文件绝对路径
        webInfo.fileType = info.getFileType();
        webInfo.climbDownDis = (int) info.getClimbDownDis();
        webInfo.climbDownTime = info.getClimbDownTime();
        webInfo.climbUpDis = (int) info.getClimbUpDis();
        webInfo.climbUpTime = info.getClimbUpTime();
        webInfo.flatDis = (int) info.getFlatDis();
        webInfo.flatTime = info.getFlatTime();
        webInfo.wholeAvgSpeed = info.getWholeAvgSpeed();
        webInfo.wholetime = info.getWholetime();
        webInfo.minElevation = info.getMinElevation();
        webInfo.maxElevation = info.getMaxElevation();
        webInfo.isForce = info.getIsForce() == false?0:1;
        webInfo.altitudeType = info.getAltitudeType();
        webInfo.climbUpAvgSlope = info.getClimbUpAvgSlope();
        webInfo.bdpath = info.getBdpath();
        webInfo.commute = info.getCommute();
        return webInfo;
    }

    /**
     * Maps a stored photo to its upload payload. file_data receives the local path string from
     * getLocationPath, not the file contents.
     */
    public static WebPhotoUnload convert(TrackPhotoInfo info) {
        WebPhotoUnload photoUnload = new WebPhotoUnload();
        photoUnload.track_id = info.getTrackId();
        photoUnload.file_type = info.getFileType();
        photoUnload.lat = info.getLat();
        photoUnload.lon = info.getLon();
        photoUnload.photo_time = info.getTime();
        photoUnload.file_data = info.getLocationPath();
        photoUnload.guid = info.getGuid();
        return photoUnload;
    }

    /**
     * Rebuilds a local TrackInfo from a server query result. Every track built here gets allUnload
     * set to 1. author and trackFile are dereferenced without checks, so a result missing either
     * one throws a NullPointerException.
     */
    public static TrackInfo convert(QueryTrackResult webInfo) {
        TrackDesInfo desInfo = new TrackDesInfo();
        desInfo.setAllUnload(1);
        desInfo.setEndGeoCode(webInfo.endGeoCode);
        desInfo.setMaxSpeed(webInfo.speedMax);
        desInfo.setTrackGuid(webInfo.guid);
        desInfo.setAverageSpeed(webInfo.averageSpeed);
        desInfo.setTrackId(webInfo.id);
        desInfo.setStartGeoCode(webInfo.startGeoCode);
        desInfo.setCalorie(webInfo.calorie);
        desInfo.setClimbDown(webInfo.climbDown);
        desInfo.setClimbUp(webInfo.climbUp);
        desInfo.setEndLat(webInfo.endLat);
        desInfo.setEndLon(webInfo.endLon);
        desInfo.setEndTime(webInfo.endtime);
        desInfo.setException(webInfo.exception);
        // Only the exact value 1 counts as public; 0 or any other integer maps to false. isForce
        // below is decoded the same way.
        desInfo.setIsPublic(webInfo.isPublic == 1);
        desInfo.setMark(webInfo.mark);
        desInfo.setStartLat(webInfo.startLat);
        desInfo.setStartLon(webInfo.startLon);
        desInfo.setTotalDis(webInfo.totalDis);
        desInfo.setTotalTime(webInfo.totaltime);
        desInfo.setWholetime(webInfo.wholetime);
        desInfo.setWholeAvgSpeed(webInfo.wholeAvgSpeed);
        desInfo.setMaxElevation(webInfo.maxElevation);
        desInfo.setMinElevation(webInfo.minElevation);
        desInfo.setClimbUpDis(webInfo.climbUpDis);
        desInfo.setClimbUpTime(webInfo.climbUpTime);
        desInfo.setFlatDis(webInfo.flatDis);
        desInfo.setFlatTime(webInfo.flatTime);
        desInfo.setClimbDownDis(webInfo.climbDownDis);
        desInfo.setClimbDownTime(webInfo.climbDownTime);
        desInfo.setClimbUpAvgSlope(webInfo.climbUpAvgSlope);
        desInfo.setTrackName(webInfo.name);
        desInfo.setunloadStatus(webInfo.status);
        desInfo.setUserId(webInfo.author.id);
        desInfo.setUserName(webInfo.author.username);
        desInfo.setUserAvatar(webInfo.author.avatar);
        desInfo.setStartTime(webInfo.starttime);
        desInfo.setMaxSlope(webInfo.slopeMax);
        desInfo.setMinSlope(webInfo.slopeMin);
        desInfo.setPraiseNum(webInfo.praiseNum);
        desInfo.setHasPraised(webInfo.hasPraised);
        desInfo.setCommentNum(webInfo.commentNum);
        desInfo.setFileType(webInfo.fileType);
        desInfo.setFileUri(webInfo.trackFile);
        desInfo.setBdpath(webInfo.bdpath);
        desInfo.setCommute(webInfo.commute);
        desInfo.setAltitudeType(webInfo.altitudeType);
        desInfo.setIsForce(webInfo.isForce ==1?true:false);
        desInfo.setDevice(webInfo.device);
        // The local file name is the text after the last slash of the remote file reference. For
        // example, "a/b/abc.gpx" gives "abc.gpx". If there is no slash, lastIndexOf returns -1 and
        // the file name is left unset.
        int pox = webInfo.trackFile.lastIndexOf("/");
        if (pox >= 0) {
            desInfo.setFileName(webInfo.trackFile.substring(pox + 1));
        }

        TrackInfo result = new TrackInfo();
        result.setDesInfo(desInfo);
        // Photos are attached only when the array is non-null and non-empty. Otherwise
        // setPhotoInfos is never called and TrackInfo keeps whatever default it has.
        if (webInfo.photos != null && webInfo.photos.length != 0) {
            List<TrackPhotoInfo> photoInfos = new ArrayList<TrackPhotoInfo>(
                    webInfo.photos.length);
            for (int i = 0; i < webInfo.photos.length; i++) {
                PhotoResult photoResult = webInfo.photos[i];
                TrackPhotoInfo photoInfo = new TrackPhotoInfo();
                // Each photo is given the parent track's guid from the description built above,
                // which ties it to that track locally. Its trackId still comes from the photo
                // result itself.
                photoInfo.setTrackGuid(desInfo.getTrackGuid());
                photoInfo.setTrackId(photoResult.trackId);
                photoInfo.setUri(photoResult.url);
                photoInfo.setLat(photoResult.lat);
                photoInfo.setLon(photoResult.lon);
                photoInfo.setTime(photoResult.photoTime);
                photoInfo.setId(photoResult.id);
                photoInfo.setGuid(photoResult.guid);
                photoInfos.add(photoInfo);
            }
            result.setPhotoInfos(photoInfos);
        }

        return result;
    }

    /**
     * 转换排行及其当前用户排行
     * 
     * @param rankingResult
     * @param userInfo
     */
    public static List<RankingInfo> convert(RankingResult rankingResult,
            UserInfo userInfo) {
        List<RankingInfo> result = new ArrayList<RankingInfo>();
        RankingUserResult[] items = rankingResult.all;
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                RankingInfo ri = new RankingInfo();
                ri.setEndGeoCode(items[i].geo);
                ri.setHeadUri(items[i].avatar);
                ri.setUserName(items[i].username);
                ri.setTotalDis(items[i].totaldis);
                ri.setUserId(items[i].uid);
                ri.setType(3);
                // Here the ranking is the one-based position within its list.
                ri.setRanking(i + 1);
                result.add(ri);
            }
        }
        items = rankingResult.week;
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                RankingInfo ri = new RankingInfo();
                ri.setEndGeoCode(items[i].geo);
                ri.setHeadUri(items[i].avatar);
                ri.setUserName(items[i].username);
                ri.setTotalDis(items[i].totaldis);
                ri.setUserId(items[i].uid);
                ri.setType(1);
                ri.setRanking(i + 1);
                result.add(ri);
            }
        }
        items = rankingResult.month;
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                RankingInfo ri = new RankingInfo();
                ri.setEndGeoCode(items[i].geo);
                ri.setHeadUri(items[i].avatar);
                ri.setUserName(items[i].username);
                ri.setTotalDis(items[i].totaldis);
                ri.setUserId(items[i].uid);
                ri.setType(2);
                ri.setRanking(i + 1);
                result.add(ri);
            }
        }
        // The user's geo string is province and city joined with "#", for example "P#C". A null
        // province or city is concatenated as the text "null".
        String userGeo = userInfo.getProvince() + "#" + userInfo.getCity();
        RankingInfo ri = new RankingInfo();
        ri.setEndGeoCode(userGeo);
        ri.setHeadUri(userInfo.getAvatar());
        ri.setUserName(userInfo.getUsername());
        ri.setTotalDis(userInfo.getTotalDis());
        ri.setUserId(userInfo.getUserId());
        ri.setType(3);
        // The user's own rows take their rank from the server's ranking fields rather than from a
        // list position. The rank can therefore be larger than the length of the returned lists.
        ri.setRanking(rankingResult.allRanking);
        result.add(ri);
        ri = new RankingInfo();
        ri.setEndGeoCode(userGeo);
        ri.setHeadUri(userInfo.getAvatar());
        ri.setUserName(userInfo.getUsername());
        ri.setTotalDis(userInfo.getTotalDis());
        ri.setUserId(userInfo.getUserId());
        ri.setType(1);
        ri.setRanking(rankingResult.weekRanking);
        result.add(ri);
        ri = new RankingInfo();
        ri.setEndGeoCode(userGeo);
        ri.setHeadUri(userInfo.getAvatar());
        ri.setUserName(userInfo.getUsername());
        ri.setTotalDis(userInfo.getTotalDis());
        ri.setUserId(userInfo.getUserId());
        ri.setType(2);
        ri.setRanking(rankingResult.monthRanking);
        result.add(ri);
        return result;
    }

    /**
     * 转化排行
     * 
     * @param items
     *            排行列表
     * @param type
     *            转化后排行类型
     */
    public static List<RankingInfo> convert(RankingUserResult[] items, int type) {
        List<RankingInfo> result = new ArrayList<RankingInfo>();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                RankingInfo ri = new RankingInfo();
                ri.setEndGeoCode(items[i].geo);
                ri.setHeadUri(items[i].avatar);
                ri.setUserName(items[i].username);
                ri.setTotalDis(items[i].totaldis);
                ri.setUserId(items[i].uid);
                ri.setType(type);
                ri.setRanking(i + 1);
                result.add(ri);
            }
        }
        return result;
    }

    /**
     * 转化车队
     */
    public static MotorcadeInfo convert(MotorcadeEntity entity) {
        MotorcadeInfo info = new MotorcadeInfo();
        if (entity.author != null) {
            info.createrAvatar = entity.author.avatar;
            info.createrCity = entity.author.city;
            info.createrEmail = entity.author.email;
            info.createrGeo = entity.author.geo;
            info.createrId = entity.author.id;
            info.createrProvince = entity.author.province;
            info.createrRegion = entity.author.region;
            info.createrSex = entity.author.sex;
            info.createrUsername = entity.author.username;
        }
        if (entity.editor != null) {
            info.editorAvatar = entity.editor.avatar;
            info.editorCity = entity.editor.city;
            info.editorEmail = entity.editor.email;
            info.editorGeo = entity.editor.geo;
            info.editorId = entity.editor.id;
            info.editorProvince = entity.editor.province;
            info.editorRegion = entity.editor.region;
            info.editorSex = entity.editor.sex;
            info.editorUsername = entity.editor.username;
        }
        info.geocode = entity.geocode;
        info.jointype = entity.jointype;
        info.lat = entity.lat;
        info.lng = entity.lng;
        info.logo = entity.logo;
        info.memberNum = entity.memberNum;
        // The entity's id is stored as MotorcadeId.
        info.MotorcadeId = entity.id;
        info.name = entity.name;
        info.remark = entity.remark;
        info.teamnum = entity.teamnum;
        info.totalDis = entity.totalDis;
        info.type = entity.type;
        return info;
    }

    /**
     * Creates a new, not yet uploaded photo record from a picked image. Only a guid and the local
     * path are set. A fresh random UUID is generated on every call, so converting the same image
     * twice produces two records with different guids.
     */
    public static TrackPhotoInfo convert(ImageInfo imageInfo) {
        TrackPhotoInfo info = new TrackPhotoInfo();
        info.setGuid(UUID.randomUUID().toString());
        info.setLocationPath(imageInfo.path);
        return info;
    }

    /**
     * Maps each photo to the path chosen by TrackPhotoInfo.getEnablePath, keeping the input order.
     * A null list throws a NullPointerException in the for-each loop, while an empty list returns
     * an empty result.
     */
    public static List<String> convert(List<TrackPhotoInfo> list) {
        List<String> result = new ArrayList<>();
        for (TrackPhotoInfo info : list) {
            result.add(TrackPhotoInfo.getEnablePath(info));
        }
        return result;
    }
}
