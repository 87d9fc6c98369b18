package com.zalbera.rabbit.motorcade.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point on the map with its address parts. It travels as an intent extra to the map screens and
 * comes back on EventBus when a point is marked.
 */
public class LocationEvent implements Parcelable {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    // the street part of a gathering place is its address line
    private String address;
    private String name;

    public LocationEvent() {
    }

    protected LocationEvent(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.name = in.readString();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLat(double lat) {
        setLatitude(lat);
    }

    public void setLon(double lon) {
        setLongitude(lon);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.address = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setTeamName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the Parcel constructor
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.name);
    }

    public static final Creator<LocationEvent> CREATOR = new LocationEventCreator();
}
