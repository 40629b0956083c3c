package com.taldevo.common.services.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A boolean as the cache keeps values, which can cross to another process.
 */
public class BooleanValue implements Parcelable {
    private final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value ? 1 : 0);
    }

    public static final Creator<BooleanValue> CREATOR = new Creator<BooleanValue>() {
        @Override
        public BooleanValue createFromParcel(Parcel source) {
            return new BooleanValue(source.readInt() != 0);
        }

        @Override
        public BooleanValue[] newArray(int size) {
            return new BooleanValue[size];
        }
    };
}
