package com.zalbera.rabbit.motorcade.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A team's details (team/info): shown on the team detail screen and handed to the gathering-point
 * map.
 */
public class TeamInfoModel implements Parcelable {
    public int id;
    public String name;
    public String logo;
    public String teamnum;
    public String geocode;
    public String remark;
    public String notice_content;
    public int memberNum;
    public int myrole;
    public int applying;
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    protected TeamInfoModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.logo = in.readString();
        this.teamnum = in.readString();
        this.geocode = in.readString();
        this.remark = in.readString();
        this.notice_content = in.readString();
        this.memberNum = in.readInt();
        this.myrole = in.readInt();
        this.applying = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.teamnum);
        dest.writeString(this.geocode);
        dest.writeString(this.remark);
        dest.writeString(this.notice_content);
        dest.writeInt(this.memberNum);
        dest.writeInt(this.myrole);
        dest.writeInt(this.applying);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    public static final Creator<TeamInfoModel> CREATOR = new Creator<TeamInfoModel>() {
        public TeamInfoModel createFromParcel(Parcel source) {
            return new TeamInfoModel(source);
        }

        public TeamInfoModel[] newArray(int size) {
            return new TeamInfoModel[size];
        }
    };
}
