/*
 * Team announcement or notice with ids, title, content, status, pin and importance flags, creation
 * and update times and a Friend as author, passed between Android components as a Parcelable.
 * writeToParcel writes the fields one after another and the Parcel constructor reads them back in
 * exactly that order; CREATOR exposes that constructor to the framework. The public no-argument
 * constructor together with the setters builds an instance without a parcel.
 */
package com.zalbera.rabbit.motorcade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalbera.rabbit.friend.model.Friend;

/**
 * 公告，通知
 */

public class TeamNoticeModel implements Parcelable {

    private int id;
    private int teamId;
    private String title;
    private String content;
    private int userId;
    private int status;
    private int istop;
    private int importance;
    private long createtime;
    private long updatetime;
    private Friend author;

    public Friend getAuthor() {
        return author;
    }

    public void setAuthor(Friend author) {
        this.author = author;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getId() {
        return id;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public int getIstop() {
        return istop;
    }

    public int getImportance() {
        return importance;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data carries no field names, so each write here must keep the position of its
        // read in the Parcel constructor; swapping the two writeLong calls, for example, would
        // swap createtime and updatetime on the receiving side.
        dest.writeInt(this.id);
        dest.writeInt(this.teamId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.userId);
        dest.writeInt(this.status);
        dest.writeInt(this.istop);
        dest.writeInt(this.importance);
        dest.writeLong(this.createtime);
        dest.writeLong(this.updatetime);
        // The author is nested as its own Parcelable, so Friend's parcel format governs the bytes
        // that follow the timestamps, and a null author is written the way Parcel writes a null
        // Parcelable.
        dest.writeParcelable(this.author, flags);
    }

    public TeamNoticeModel() {
    }

    protected TeamNoticeModel(Parcel in) {
        this.id = in.readInt();
        this.teamId = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.userId = in.readInt();
        this.status = in.readInt();
        this.istop = in.readInt();
        this.importance = in.readInt();
        this.createtime = in.readLong();
        this.updatetime = in.readLong();
        // Friend's class loader is passed so the nested author can be resolved when the parcel is
        // read in another context.
        this.author = in.readParcelable(Friend.class.getClassLoader());
    }

    /**
     * Android looks up this exact static field name to rebuild TeamNoticeModel objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<TeamNoticeModel> CREATOR = new Parcelable.Creator<TeamNoticeModel>() {
        @Override
        public TeamNoticeModel createFromParcel(Parcel source) {
            return new TeamNoticeModel(source);
        }

        @Override
        public TeamNoticeModel[] newArray(int size) {
            return new TeamNoticeModel[size];
        }
    };
}
