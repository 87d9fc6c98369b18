package com.zalbera.rabbit.net.webEntity.person.integral;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A goods item of the points shop; a charge (an exchanged item) is copied into one too.
 */
public class Goods implements Parcelable {
    public String product_id;
    public String goodsId;
    public String title;
    public String type;
    public int intType;
    public List<String> images;
    public Price price;
    public Price market_price;
    public int stock;
    public int sold_count;
    public int status;
    public int isCharged;
    public long close_day;
    public long from;
    public long to;
    public String des;
    public String detail;
    public String shareUrl;
    public boolean isChargeBolean;
    public String chargeId;
    public String orderId;
    public String couponCode;
    public LogisticsInfo logisticsInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.product_id);
        dest.writeString(this.goodsId);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeInt(this.intType);
        dest.writeStringList(this.images);
        writePrice(dest, this.price);
        writePrice(dest, this.market_price);
        dest.writeInt(this.stock);
        dest.writeInt(this.sold_count);
        dest.writeInt(this.status);
        dest.writeInt(this.isCharged);
        dest.writeLong(this.close_day);
        dest.writeLong(this.from);
        dest.writeLong(this.to);
        dest.writeString(this.des);
        dest.writeString(this.detail);
        dest.writeString(this.shareUrl);
        dest.writeByte(this.isChargeBolean ? (byte) 1 : (byte) 0);
        dest.writeString(this.chargeId);
        dest.writeString(this.orderId);
        dest.writeString(this.couponCode);
        dest.writeParcelable(this.logisticsInfo, flags);
    }

    /** Price is not Parcelable: a presence byte, then its amount. */
    private static void writePrice(Parcel dest, Price price) {
        dest.writeByte(price != null ? (byte) 1 : (byte) 0);
        if (price != null) dest.writeFloat(price.amount);
    }

    private static Price readPrice(Parcel in) {
        if (in.readByte() == 0) return null;
        Price price = new Price();
        price.amount = in.readFloat();
        return price;
    }

    public Goods() {
    }

    /**
     * Reads in the order of writeToParcel.
     */
    protected Goods(Parcel in) {
        this.product_id = in.readString();
        this.goodsId = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.intType = in.readInt();
        this.images = in.createStringArrayList();
        this.price = readPrice(in);
        this.market_price = readPrice(in);
        this.stock = in.readInt();
        this.sold_count = in.readInt();
        this.status = in.readInt();
        this.isCharged = in.readInt();
        this.close_day = in.readLong();
        this.from = in.readLong();
        this.to = in.readLong();
        this.des = in.readString();
        this.detail = in.readString();
        this.shareUrl = in.readString();
        this.isChargeBolean = in.readByte() != 0;
        this.chargeId = in.readString();
        this.orderId = in.readString();
        this.couponCode = in.readString();
        this.logisticsInfo = in.readParcelable(LogisticsInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
