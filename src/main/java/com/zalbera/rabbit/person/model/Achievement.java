package com.zalbera.rabbit.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbera.rabbit.net.webEntity.person.AchievementThumb;

import java.util.List;

/**
 * An achievement of a rider (achievement/index achievementList) with its reached and shown stars;
 * on the profile only num, the count, is filled.
 */
public class Achievement implements Parcelable {
    public int num;
    private String achievementId;
    private String name;
    private String points;
    private int reachStar;
    private int showStar;
    private int pointsGet;
    private double progress;
    private String rule;
    private List<AchievementThumb> thumbArr;

    public Achievement() {
    }

    protected Achievement(Parcel in) {
        num = in.readInt();
        achievementId = in.readString();
        name = in.readString();
        points = in.readString();
        reachStar = in.readInt();
        showStar = in.readInt();
        pointsGet = in.readInt();
        progress = in.readDouble();
        rule = in.readString();
        thumbArr = new Gson().fromJson(in.readString(), new TypeToken<List<AchievementThumb>>() {
        }.getType());
    }

    public static final Creator<Achievement> CREATOR = new Creator<Achievement>() {
        @Override
        public Achievement createFromParcel(Parcel in) {
            return new Achievement(in);
        }

        @Override
        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public int getReachStar() {
        return reachStar;
    }

    public int getShowStar() {
        return showStar;
    }

    public void setShowStar(int showStar) {
        this.showStar = showStar;
    }

    public int getPointsGet() {
        return pointsGet;
    }

    public void setPointsGet(int pointsGet) {
        this.pointsGet = pointsGet;
    }

    public double getProgress() {
        return progress;
    }

    public String getRule() {
        return rule;
    }

    public List<AchievementThumb> getThumbArr() {
        return thumbArr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        dest.writeString(achievementId);
        dest.writeString(name);
        dest.writeString(points);
        dest.writeInt(reachStar);
        dest.writeInt(showStar);
        dest.writeInt(pointsGet);
        dest.writeDouble(progress);
        dest.writeString(rule);
        dest.writeString(new Gson().toJson(thumbArr));
    }
}
