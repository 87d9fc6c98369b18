/*
 * Parcelable from/to pair of longs that is written and read back in that order.
 */
package com.zalbera.rabbit.net.webEntity.person.integral;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidTime implements Parcelable {
    public long from;
    public long to;
    /**
     * Returns 0 because the object carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.from);
        dest.writeLong(this.to);
    }

    public ValidTime() {
    }

    /**
     * Reads from and then to, mirroring writeToParcel; changing one order without the other swaps
     * the two values.
     */
    protected ValidTime(Parcel in) {
        this.from = in.readLong();
        this.to = in.readLong();
    }

    /**
     * Android uses this CREATOR to rebuild ValidTime objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ValidTime> CREATOR = new Parcelable.Creator<ValidTime>() {
        @Override
        public ValidTime createFromParcel(Parcel source) {
            return new ValidTime(source);
        }

        @Override
        public ValidTime[] newArray(int size) {
            return new ValidTime[size];
        }
    };
}
