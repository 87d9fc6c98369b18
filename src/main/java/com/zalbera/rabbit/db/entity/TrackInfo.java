package com.zalbera.rabbit.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A ride as the screens pass it around: its stored summary, its photos and the address of its
 * photo page. Not a table itself.
 */
public class TrackInfo implements Parcelable {
    private TrackDesInfo desInfo;
    private List<TrackPhotoInfo> photoInfos;
    private String url;

    public TrackInfo() {
    }

    @SuppressWarnings("unchecked")
    protected TrackInfo(Parcel in) {
        desInfo = (TrackDesInfo) in.readSerializable();
        photoInfos = (ArrayList<TrackPhotoInfo>) in.readSerializable();
        url = in.readString();
    }

    public TrackDesInfo getDesInfo() {
        return desInfo;
    }

    public void setDesInfo(TrackDesInfo desInfo) {
        this.desInfo = desInfo;
    }

    public List<TrackPhotoInfo> getPhotoInfos() {
        return photoInfos;
    }

    public void setPhotoInfos(List<TrackPhotoInfo> photoInfos) {
        this.photoInfos = photoInfos;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(desInfo);
        dest.writeSerializable(photoInfos == null ? null : new ArrayList<>(photoInfos));
        dest.writeString(url);
    }

    public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
        @Override
        public TrackInfo createFromParcel(Parcel source) {
            return new TrackInfo(source);
        }

        @Override
        public TrackInfo[] newArray(int size) {
            return new TrackInfo[size];
        }
    };
}
