/*
 * Holds a medal's thumbnail, image and introduction, and supports both Parcelable and
 * Serializable. writeToParcel and the Parcel constructor must handle the strings in the same
 * order: thumb, icon, introduction.
 */
package com.zalbera.rabbit.net.webEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Roles implements Parcelable, Serializable {
    public String thumb;// 勋章缩略图,
    public String icon;//勋章图,
    public String introduction;// 勋章简介

    public Roles() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumb);
        dest.writeString(this.icon);
        dest.writeString(this.introduction);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Since a Parcel is read back in
     * sequence, reordering either side would put values into the wrong fields.
     */
    protected Roles(Parcel in) {
        this.thumb = in.readString();
        this.icon = in.readString();
        this.introduction = in.readString();
    }

    /**
     * Parcelable needs this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Roles> CREATOR = new Parcelable.Creator<Roles>() {
        @Override
        public Roles createFromParcel(Parcel source) {
            return new Roles(source);
        }

        @Override
        public Roles[] newArray(int size) {
            return new Roles[size];
        }
    };
}
