/*
 * Shipping company and code that can be passed through an Android Parcel. The two strings are
 * written and read back in a fixed order.
 */
package com.zalbera.rabbit.net.webEntity.person.integral;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticsInfo implements Parcelable {

    public String shippingCompany;
    public String shippingCode;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the company first and then the code, matching these writes, so
     * any added field must go in the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shippingCompany);
        dest.writeString(this.shippingCode);
    }

    public LogisticsInfo() {
    }

    protected LogisticsInfo(Parcel in) {
        this.shippingCompany = in.readString();
        this.shippingCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<LogisticsInfo> CREATOR = new Parcelable.Creator<LogisticsInfo>() {
        @Override
        public LogisticsInfo createFromParcel(Parcel source) {
            return new LogisticsInfo(source);
        }

        @Override
        public LogisticsInfo[] newArray(int size) {
            return new LogisticsInfo[size];
        }
    };
}
