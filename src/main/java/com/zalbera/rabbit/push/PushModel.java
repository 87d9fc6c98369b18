package com.zalbera.rabbit.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push's extras as the push SDK hands them over (JSON keys op, uid, tid, aid, url, source). op
 * selects the screen that PushRouter opens.
 */
public class PushModel implements Parcelable {
    private int op;
    private String uid;
    private String tid;
    private String aid;
    private String url;
    private int source;

    public PushModel() {
    }

    PushModel(Parcel in) {
        op = in.readInt();
        uid = in.readString();
        tid = in.readString();
        aid = in.readString();
        url = in.readString();
        source = in.readInt();
    }

    public int getOp() {
        return op;
    }

    public String getUid() {
        return uid;
    }

    public String getTid() {
        return tid;
    }

    public String getAid() {
        return aid;
    }

    public String getUrl() {
        return url;
    }

    public int getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(op);
        dest.writeString(uid);
        dest.writeString(tid);
        dest.writeString(aid);
        dest.writeString(url);
        dest.writeInt(source);
    }

    public static final Parcelable.Creator CREATOR = new PushModelCreator();
}
