package com.zalbera.rabbit.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalbera.rabbit.net.webEntity.Jersey;
import com.zalbera.rabbit.net.webEntity.Roles;

import java.io.Serializable;

/**
 * A rider as the follow APIs return him. source indexes FollowManager.tabNames; followStatus and
 * source are copied down from the FriendMid wrapper; isSelected is local selection state. Parcelable
 * for TeamNoticeModel's author, Serializable for the Serializable FriendMid and FriendRelation.
 */
public class Friend implements Parcelable, Serializable {
    private String id;
    private String username;
    private String avatar;
    private String province;
    private String city;
    private String geo;
    private String distance;
    private String introduction;
    private Jersey[] jerseys;
    private Roles[] roles;
    private int myrole;
    private int followStatus;
    private int source;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getGeo() {
        return geo;
    }

    public String getDistance() {
        return distance;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Jersey[] getJerseys() {
        return jerseys;
    }

    public Roles[] getRoles() {
        return roles;
    }

    public int getMyrole() {
        return myrole;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Friend() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.geo);
        dest.writeString(this.distance);
        dest.writeString(this.introduction);
        dest.writeSerializable(this.jerseys);
        dest.writeTypedArray(this.roles, flags);
        dest.writeInt(this.myrole);
        dest.writeInt(this.followStatus);
        dest.writeInt(this.source);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /** Reads in the order writeToParcel writes. */
    protected Friend(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.geo = in.readString();
        this.distance = in.readString();
        this.introduction = in.readString();
        this.jerseys = (Jersey[]) in.readSerializable();
        this.roles = in.createTypedArray(Roles.CREATOR);
        this.myrole = in.readInt();
        this.followStatus = in.readInt();
        this.source = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel source) {
            return new Friend(source);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
}
