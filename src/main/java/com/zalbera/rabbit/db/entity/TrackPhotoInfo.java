package com.zalbera.rabbit.db.entity;

import android.net.Uri;
import android.text.TextUtils;
import java.io.File;
import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A photo taken on a ride: id and uri are set once it is uploaded, locationPath is the local
 * file. guid identifies it on this device.
 */
@Table(name = "TrackPhotoInfo")
public class TrackPhotoInfo implements Serializable {
    public static final int UPLOAD_STATUS_DEFAULT = 0;
    public static final int UPLOAD_STATUS_FAIL = -1;
    public static final int UPLOAD_STATUS_SUCCESS = 1;

    @Column(name = "guid", isId = true)
    private String guid;
    @Column(name = "id")
    private String id;
    @Column(name = "track_guid")
    private String trackGuid;
    @Column(name = "track_id")
    private String trackId;
    @Column(name = "time")
    private long time;
    @Column(name = "lat")
    private double lat;
    @Column(name = "lon")
    private double lon;
    @Column(name = "locationPath")
    private String locationPath;
    @Column(name = "uri")
    private String uri;
    @Column(name = "fileName")
    private String fileName;
    @Column(name = "fileType")
    private String fileType;
    @Column(name = "is_compress")
    private int isCompress;
    @Column(name = "uploadStatus")
    public int uploadStatus;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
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

    public int getIsCompress() {
        return isCompress;
    }

    public void setIsCompress(int isCompress) {
        this.isCompress = isCompress;
    }

    /** The uploaded picture when there is one, else the local file. */
    public static Uri getEnableUri(TrackPhotoInfo info) {
        if (!TextUtils.isEmpty(info.getUri())) {
            return Uri.parse(info.getUri());
        }
        return Uri.fromFile(new File(info.getLocationPath()));
    }

    /** The local file when it still exists, else the uploaded picture's address. */
    public static String getEnablePath(TrackPhotoInfo info) {
        if (!TextUtils.isEmpty(info.getLocationPath()) && new File(info.getLocationPath()).exists()) {
            return info.getLocationPath();
        }
        return info.getUri();
    }
}
