/*
 * Converts track and photo data between the local database entities and the web entities exchanged
 * with the server. Upload paths go from TrackDesInfo or TrackPhotoInfo to WebTrackUnload or
 * WebPhotoUnload. Download paths go from a QueryTrackResult to a TrackInfo holding its description
 * and photo list. toDynamicListItem goes back from a TrackInfo to a QueryTrackResult wrapped in a
 * list item. Every method is static, the class keeps no fields, and each call builds new output
 * objects without setting anything on its inputs.
 */
package com.zalbera.rabbit.net;

import android.text.TextUtils;

import com.zalbera.photopick.LocalImageInfo;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.PhotoResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.SimpleUserResult;
import com.zalbera.rabbit.net.webEntity.WebPhotoUnload;
import com.zalbera.rabbit.net.webEntity.WebTrackUnload;
import com.zalbera.rabbit.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class TrackEntityMapper {

    /**
     * Copies the description of a local track into the upload entity one field at a time. Counts
     * and distances are narrowed with (int) casts, which for a floating value drop the fraction
     * toward zero: a climbUp of 12.9 is sent as 12, and -3.7 is sent as -3. Boolean flags go out
     * as 1 or 0.
     */
    public static WebTrackUnload toWebTrackUnload(TrackDesInfo info) {
        WebTrackUnload unload = new WebTrackUnload();
        unload.averageSpeed = info.getAverageSpeed();
        unload.calorie = (int) info.getCalorie();
        unload.climbDown = (int) info.getClimbDown();
        unload.climbUp = (int) info.getClimbUp();
        unload.endGeoCode = info.getEndGeoCode();
        unload.endLat = info.getEndLat();
        unload.endLon = info.getEndLon();
        unload.endtime = info.getEndTime();
        unload.exception = info.getException();
        unload.guid = info.getTrackGuid();
        unload.isPublic = info.isPublic() ? 1 : 0;
        unload.mark = info.getMark();
        unload.name = info.getTrackName();
        unload.slopeMax = (int) info.getMaxSlope();
        unload.slopeMin = (int) info.getMinSlope();
        unload.speedMax = info.getMaxSpeed();
        unload.startGeoCode = info.getStartGeoCode();
        unload.startLat = info.getStartLat();
        unload.startLon = info.getStartLon();
        unload.starttime = info.getStartTime();
        unload.totalDis = (int) info.getTotalDis();
        unload.totaltime = info.getTotalTime();
        // The file field is the track file directory joined to the file name by plain string
        // concatenation; no separator is added between them.
        unload.file = AppContextHolder.getTrackFileDir() + info.getFileName();
        unload.fileType = info.getFileType();
        unload.climbDownDis = (int) info.getClimbDownDis();
        unload.climbDownTime = info.getClimbDownTime();
        unload.climbUpDis = (int) info.getClimbUpDis();
        unload.climbUpTime = info.getClimbUpTime();
        unload.flatDis = (int) info.getFlatDis();
        unload.flatTime = info.getFlatTime();
        unload.wholeAvgSpeed = info.getWholeAvgSpeed();
        unload.wholetime = info.getWholetime();
        unload.minElevation = info.getMinElevation();
        unload.maxElevation = info.getMaxElevation();
        unload.isForce = info.getIsForce() ? 1 : 0;
        unload.altitudeType = info.getAltitudeType();
        unload.climbUpAvgSlope = info.getClimbUpAvgSlope();
        unload.bdpath = info.getBdpath();
        unload.commute = info.getCommute();
        unload.equipmentId = info.getEquipmentId();
        unload.wholeDis = (int) info.getWholeDis();
        return unload;
    }

    /**
     * Builds the upload entity for one photo. file_data carries the local file path rather than a
     * server URL, and no server id or URI is copied.
     */
    public static WebPhotoUnload toWebPhotoUnload(TrackPhotoInfo info) {
        WebPhotoUnload unload = new WebPhotoUnload();
        unload.track_id = info.getTrackId();
        unload.file_type = info.getFileType();
        unload.lat = info.getLat();
        unload.lon = info.getLon();
        unload.photo_time = info.getTime();
        unload.file_data = info.getLocationPath();
        unload.guid = info.getGuid();
        return unload;
    }

    /**
     * Builds a TrackInfo from a server track result. A new TrackDesInfo receives the result's
     * fields, then the photos are converted into TrackPhotoInfo entries. result.author is read
     * without a null check, so a result with no author throws NullPointerException here.
     */
    public static TrackInfo toTrackInfo(QueryTrackResult result) {
        TrackDesInfo desInfo = new TrackDesInfo();
        desInfo.setAllUnload(result.allUnload);
        desInfo.setEndGeoCode(result.endGeoCode);
        desInfo.setMaxSpeed(result.speedMax);
        desInfo.setTrackGuid(result.guid);
        desInfo.setAverageSpeed(result.averageSpeed);
        desInfo.setTrackId(result.id);
        desInfo.setStartGeoCode(result.startGeoCode);
        desInfo.setCalorie(result.calorie);
        desInfo.setClimbDown(result.climbDown);
        desInfo.setClimbUp(result.climbUp);
        desInfo.setEndLat(result.endLat);
        desInfo.setEndLon(result.endLon);
        desInfo.setEndTime(result.endtime);
        desInfo.setException(result.exception);
        // Only the value 1 means true, here and for isForce below; 0 and any other number map to
        // false.
        desInfo.setIsPublic(result.isPublic == 1);
        desInfo.setMark(result.mark);
        desInfo.setStartLat(result.startLat);
        desInfo.setStartLon(result.startLon);
        desInfo.setTotalDis(result.totalDis);
        desInfo.setWholeDis(result.wholeDis);
        desInfo.setTotalTime(result.totaltime);
        desInfo.setCyclingTime(result.cyclingTime);
        desInfo.setWholetime(result.wholetime);
        desInfo.setWholetime(result.wholetime);
        desInfo.setWholeAvgSpeed(result.wholeAvgSpeed);
        desInfo.setMaxElevation(result.maxElevation);
        desInfo.setMinElevation(result.minElevation);
        desInfo.setClimbUpDis(result.climbUpDis);
        desInfo.setClimbUpTime(result.climbUpTime);
        desInfo.setFlatDis(result.flatDis);
        desInfo.setFlatTime(result.flatTime);
        desInfo.setClimbDownDis(result.climbDownDis);
        desInfo.setClimbDownTime(result.climbDownTime);
        desInfo.setClimbUpAvgSlope(result.climbUpAvgSlope);
        desInfo.setTrackName(result.name);
        // The server's status field becomes the local upload status, and toDynamicListItem writes
        // it back to status the same way.
        desInfo.setunloadStatus(result.status);
        desInfo.setUserId(result.author.id);
        desInfo.setUserName(result.author.username);
        desInfo.setUserAvatar(result.author.avatar);
        desInfo.setStartTime(result.starttime);
        desInfo.setMaxSlope(result.slopeMax);
        desInfo.setMinSlope(result.slopeMin);
        desInfo.setPraiseNum(result.praiseNum);
        desInfo.setHasPraised(result.hasPraised);
        desInfo.setCommentNum(result.commentNum);
        desInfo.setFileType(result.fileType);
        desInfo.setFileUri(result.trackFile);
        desInfo.setBdpath(result.bdpath);
        desInfo.setCommute(result.commute);
        desInfo.setEquipmentId(result.equipmentId);
        desInfo.setShareUrl(result.shareUrl);
        desInfo.setAltitudeType(result.altitudeType);
        desInfo.setIsForce(result.isForce == 1);
        desInfo.setDevice(result.device);
        // The local file name is the part of trackFile after its last slash, e.g.
        // "tracks/2/ride.gpx" gives "ride.gpx". A value without a slash is used whole, and a null
        // or empty trackFile leaves the file name unset.
        if (!TextUtils.isEmpty(result.trackFile)) {
            int index = result.trackFile.lastIndexOf("/");
            if (index >= 0) {
                desInfo.setFileName(result.trackFile.substring(index + 1));
            } else {
                desInfo.setFileName(result.trackFile);
            }
        }
        // The server's trackPhotoUrl becomes the TrackInfo URL, and toDynamicListItem maps it back
        // to trackPhotoUrl.
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setDesInfo(desInfo);
        trackInfo.setUrl(result.trackPhotoUrl);
        // With a null or empty photo array, the TrackInfo is returned without a photo list being
        // set.
        if (result.photos == null || result.photos.length == 0) {
            return trackInfo;
        }
        // The list is pre-sized to the photo count and keeps the server's order.
        ArrayList<TrackPhotoInfo> list = new ArrayList<>(result.photos.length);
        for (int i = 0; i < result.photos.length; i++) {
            PhotoResult photoResult = result.photos[i];
            TrackPhotoInfo info = new TrackPhotoInfo();
            // Each photo is tied to the parent track by the track guid from the result, as well as
            // by its own trackId.
            info.setTrackGuid(desInfo.getTrackGuid());
            info.setTrackId(photoResult.trackId);
            info.setUri(photoResult.url);
            info.setLocationPath(photoResult.localPath);
            info.setLat(photoResult.lat);
            info.setLon(photoResult.lon);
            info.setTime(photoResult.photoTime);
            info.setId(photoResult.id);
            info.setGuid(photoResult.guid);
            list.add(info);
        }
        trackInfo.setPhotoInfos(list);
        return trackInfo;
    }

    /**
     * Makes a new photo record for a picked local image. Only a random UUID guid and the local
     * path are set, so id, URI, position and time keep their defaults.
     */
    public static TrackPhotoInfo createPhotoInfo(LocalImageInfo localImageInfo) {
        TrackPhotoInfo photoInfo = new TrackPhotoInfo();
        photoInfo.setGuid(UUID.randomUUID().toString());
        photoInfo.setLocationPath(localImageInfo.path);
        return photoInfo;
    }

    /**
     * Returns one path per photo result, in array order, as chosen by PhotoResult.getEnablePath. A
     * null array gives an empty, modifiable list rather than null.
     */
    public static List<String> getEnablePaths(PhotoResult[] photoResults) {
        List<String> paths = new ArrayList<>();
        if (photoResults == null) {
            return paths;
        }
        for (PhotoResult photoResult : photoResults) {
            paths.add(PhotoResult.getEnablePath(photoResult));
        }
        return paths;
    }

    /**
     * Converts photo records back into server photo results in list order. Unlike getEnablePaths,
     * a null input returns null, while an empty list returns a zero-length array. localPath is not
     * copied here, unlike in toDynamicListItem.
     */
    public static PhotoResult[] toPhotoResults(List<TrackPhotoInfo> photoInfos) {
        if (photoInfos == null) {
            return null;
        }
        List<PhotoResult> results = new ArrayList<>();
        for (TrackPhotoInfo info : photoInfos) {
            PhotoResult photoResult = new PhotoResult();
            photoResult.guid = info.getGuid();
            photoResult.id = info.getId();
            photoResult.lat = info.getLat();
            photoResult.lon = info.getLon();
            photoResult.photoTime = info.getTime();
            photoResult.url = info.getUri();
            photoResult.trackId = info.getTrackId();
            results.add(photoResult);
        }
        return results.toArray(new PhotoResult[results.size()]);
    }

    /**
     * Wraps a local track as a feed item of type 1 by rebuilding a QueryTrackResult from its
     * description and photos. The track's end time is used for the item time, createdAt and
     * updateAt, and device is always "android".
     */
    public static DynamicListItem toDynamicListItem(TrackInfo info) {
        DynamicListItem item = new DynamicListItem();
        item.type = 1;
        item.dynamicId = info.getDesInfo().getTrackGuid();
        item.dynamicTime = info.getDesInfo().getEndTime();
        QueryTrackResult result = new QueryTrackResult();
        result.allUnload = info.getDesInfo().getAllUnload();
        result.isForce = info.getDesInfo().getIsForce() ? 1 : 0;
        // The upload status is written to both unloadStatus and status.
        result.unloadStatus = info.getDesInfo().getUnloadStatus();
        result.exception = info.getDesInfo().getException();
        result.altitudeType = info.getDesInfo().getAltitudeType();
        SimpleUserResult author = new SimpleUserResult();
        author.avatar = info.getDesInfo().getUserAvatar();
        // The author's geo field is filled from the track's start geocode.
        author.geo = info.getDesInfo().getStartGeoCode();
        author.id = info.getDesInfo().getUserId();
        author.username = info.getDesInfo().getUserName();
        result.author = author;
        result.averageSpeed = info.getDesInfo().getAverageSpeed();
        result.bdpath = info.getDesInfo().getBdpath();
        result.calorie = (int) info.getDesInfo().getCalorie();
        result.climbDown = (int) info.getDesInfo().getClimbDown();
        result.climbDownDis = info.getDesInfo().getClimbDownDis();
        result.climbDownTime = info.getDesInfo().getClimbDownTime();
        result.climbUp = (int) info.getDesInfo().getClimbUp();
        result.climbUpAvgSlope = info.getDesInfo().getClimbUpAvgSlope();
        result.averageSpeed = info.getDesInfo().getAverageSpeed();
        result.climbUpDis = info.getDesInfo().getClimbUpDis();
        result.climbUpTime = info.getDesInfo().getClimbUpTime();
        result.commentNum = info.getDesInfo().getCommentNum();
        result.commute = info.getDesInfo().getCommute();
        result.createdAt = info.getDesInfo().getEndTime();
        result.device = "android";
        result.endGeoCode = info.getDesInfo().getEndGeoCode();
        result.endLat = info.getDesInfo().getEndLat();
        result.endLon = info.getDesInfo().getEndLon();
        result.endtime = info.getDesInfo().getEndTime();
        result.fileType = info.getDesInfo().getFileType();
        result.flatDis = info.getDesInfo().getFlatDis();
        result.flatTime = info.getDesInfo().getFlatTime();
        result.guid = info.getDesInfo().getTrackGuid();
        result.hasPraised = info.getDesInfo().getHasPraised();
        result.id = info.getDesInfo().getTrackId();
        result.isPublic = info.getDesInfo().isPublic() ? 1 : 0;
        result.mark = info.getDesInfo().getMark();
        result.maxElevation = info.getDesInfo().getMaxElevation();
        result.minElevation = info.getDesInfo().getMinElevation();
        result.name = info.getDesInfo().getTrackName();
        result.praiseNum = info.getDesInfo().getPraiseNum();
        result.slopeMax = (int) info.getDesInfo().getMaxSlope();
        result.slopeMin = (int) info.getDesInfo().getMinSlope();
        result.speedMax = info.getDesInfo().getMaxSpeed();
        result.startGeoCode = info.getDesInfo().getStartGeoCode();
        result.startLat = info.getDesInfo().getStartLat();
        result.startLon = info.getDesInfo().getStartLon();
        result.starttime = info.getDesInfo().getStartTime();
        result.status = info.getDesInfo().getUnloadStatus();
        result.totalDis = (int) info.getDesInfo().getTotalDis();
        result.wholeDis = (int) info.getDesInfo().getWholeDis();
        // totaltime is narrowed with an (int) cast here, while toWebTrackUnload copies it without
        // one.
        result.totaltime = (int) info.getDesInfo().getTotalTime();
        result.cyclingTime = info.getDesInfo().getCyclingTime();
        // A server file URI is preferred. When it is null or empty, the bare local file name is
        // sent instead, e.g. a track with no URI and fileName "ride.gpx" gets trackFile
        // "ride.gpx".
        if (!TextUtils.isEmpty(info.getDesInfo().getFileUri())) {
            result.trackFile = info.getDesInfo().getFileUri();
        } else {
            result.trackFile = info.getDesInfo().getFileName();
        }
        result.updateAt = info.getDesInfo().getEndTime();
        result.wholeAvgSpeed = info.getDesInfo().getWholeAvgSpeed();
        result.wholetime = info.getDesInfo().getWholetime();
        result.equipmentId = info.getDesInfo().getEquipmentId();
        result.shareUrl = info.getDesInfo().getShareUrl();
        result.trackPhotoUrl = info.getUrl();
        List<TrackPhotoInfo> photos = info.getPhotoInfos();
        // Photos are copied along with their local paths; a null or empty list leaves
        // result.photos unset.
        if (photos != null && !photos.isEmpty()) {
            List<PhotoResult> photoResults = new ArrayList<>();
            for (TrackPhotoInfo photo : photos) {
                PhotoResult photoResult = new PhotoResult();
                photoResult.trackId = photo.getTrackId();
                photoResult.url = photo.getUri();
                photoResult.photoTime = photo.getTime();
                photoResult.lat = photo.getLat();
                photoResult.lon = photo.getLon();
                photoResult.id = photo.getId();
                photoResult.localPath = photo.getLocationPath();
                photoResult.guid = photo.getGuid();
                photoResults.add(photoResult);
            }
            result.photos = photoResults.toArray(new PhotoResult[photoResults.size()]);
        }
        item.trackInfo = result;
        return item;
    }
}
