package com.zalbera.rabbit.net.webEntity.person.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalbera.rabbit.net.webEntity.person.motoactive.PrefabricateImage;

/**
 * One photo of a user's album, with the track it was taken on.
 */
public class Album extends PrefabricateImage {
    public String id;
    public String photo;
    public long createTime;
    public long photoTime;
    public int position;
    public TrackInfo trackInfo;

    public Album() {
        imageType = IMAGE_TYPE_ALBUM;
    }

    protected Album(Parcel in) {
        super(in);
        this.id = in.readString();
        this.photo = in.readString();
        this.createTime = in.readLong();
        this.photoTime = in.readLong();
        this.position = in.readInt();
        this.trackInfo = in.readParcelable(TrackInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.photo);
        dest.writeLong(this.createTime);
        dest.writeLong(this.photoTime);
        dest.writeInt(this.position);
        dest.writeParcelable(this.trackInfo, flags);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    /**
     * The track a photo belongs to.
     */
    public static class TrackInfo implements Parcelable {
        public String id;
        public String name;
        public String mark;
        public String shareUrl;
        public int commentNum;
        public int praiseNum;
        public int hasPraised;
        public int isPublic;
        public int climbUp;
        public int totalTime;
        public double totalDis;
        public double calorie;
        public String averageSpeed;

        public TrackInfo() {
        }

        protected TrackInfo(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.mark = in.readString();
            this.shareUrl = in.readString();
            this.commentNum = in.readInt();
            this.praiseNum = in.readInt();
            this.hasPraised = in.readInt();
            this.isPublic = in.readInt();
            this.climbUp = in.readInt();
            this.totalTime = in.readInt();
            this.totalDis = in.readDouble();
            this.calorie = in.readDouble();
            this.averageSpeed = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.mark);
            dest.writeString(this.shareUrl);
            dest.writeInt(this.commentNum);
            dest.writeInt(this.praiseNum);
            dest.writeInt(this.hasPraised);
            dest.writeInt(this.isPublic);
            dest.writeInt(this.climbUp);
            dest.writeInt(this.totalTime);
            dest.writeDouble(this.totalDis);
            dest.writeDouble(this.calorie);
            dest.writeString(this.averageSpeed);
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
}
