/*
 * Parcelable.Creator for PushModel: the untyped createFromParcel and newArray delegate to typed
 * helpers that rebuild a model from a Parcel or allocate a PushModel array.
 */
package com.zalbera.rabbit.push;

import android.os.Parcel;
import android.os.Parcelable;

final class PushModelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readModel(in);
    }

    public PushModel readModel(Parcel in) {
        return new PushModel(in);
    }

    /**
     * The array's slots all start as null.
     */
    public PushModel[] newModelArray(int size) {
        return new PushModel[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newModelArray(size);
    }

}
