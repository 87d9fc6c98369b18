/*
 * Parcelable cover image whose imageType tells a preset image from an album image. The Parcel
 * constructor and writeToParcel must keep the same int, int, string order.
 */
package com.zalbera.rabbit.net.webEntity.person.motoactive;

import android.os.Parcel;
import android.os.Parcelable;

public class PrefabricateImage implements Parcelable {
    public static final int IMAGE_TYPE_PRE=1;
    public static final int IMAGE_TYPE_ALBUM=2;
    public int imageType;//用于判断是预制图片还是相册图片
    public int type;    //图片类型
    public String url;

    /**
     * New instances default to IMAGE_TYPE_PRE, so an album image needs its imageType changed after
     * construction.
     */
    public PrefabricateImage(){
        imageType=IMAGE_TYPE_PRE;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * This constructor skips the preset default and takes imageType from the Parcel, reading
     * fields in the order writeToParcel writes them.
     */
    protected PrefabricateImage(Parcel in) {
        this.imageType = in.readInt();
        this.type = in.readInt();
        this.url = in.readString();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imageType);
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }
    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PrefabricateImage> CREATOR = new Creator<PrefabricateImage>() {
        @Override
        public PrefabricateImage createFromParcel(Parcel source) {
            return new PrefabricateImage(source);
        }

        @Override
        public PrefabricateImage[] newArray(int size) {
            return new PrefabricateImage[size];
        }
    };
}
