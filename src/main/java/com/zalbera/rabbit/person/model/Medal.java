package com.zalbera.rabbit.person.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A race medal of a rider (achievement/index medalList); on the profile only num, the count, is
 * filled.
 */
public class Medal implements Parcelable {
    public int num;
    private String title;
    private String medal;
    private int medalGet;
    private String targetIns;
    private String rewardIns;
    private String topCateId;

    public Medal() {
    }

    protected Medal(Parcel in) {
        num = in.readInt();
        title = in.readString();
        medal = in.readString();
        medalGet = in.readInt();
        targetIns = in.readString();
        rewardIns = in.readString();
        topCateId = in.readString();
    }

    public static final Creator<Medal> CREATOR = new Creator<Medal>() {
        @Override
        public Medal createFromParcel(Parcel in) {
            return new Medal(in);
        }

        @Override
        public Medal[] newArray(int size) {
            return new Medal[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getMedal() {
        return medal;
    }

    public int getMedalGet() {
        return medalGet;
    }

    public String getTargetIns() {
        return targetIns;
    }

    public String getRewardIns() {
        return rewardIns;
    }

    public String getTopCateId() {
        return topCateId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        dest.writeString(title);
        dest.writeString(medal);
        dest.writeInt(medalGet);
        dest.writeString(targetIns);
        dest.writeString(rewardIns);
        dest.writeString(topCateId);
    }
}
