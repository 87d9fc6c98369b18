/*
 * Rebuilds LocationEvent objects from a Parcel by passing the parcel to LocationEvent's Parcel
 * constructor, and allocates typed LocationEvent arrays of a requested size.
 */
package com.zalbera.rabbit.motorcade.event;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationEventCreator implements Parcelable.Creator<LocationEvent> {
    public LocationEvent createFromParcel(Parcel source) {
        return new LocationEvent(source);
    }

    public LocationEvent[] newArray(int size) {
        return new LocationEvent[size];
    }
}
