package com.taldevo.common.services.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification's place in the OS ranking and its importance; -1 marks a value that could not be
 * read.
 */
public class NotificationRank implements Parcelable {
    public static final Creator<NotificationRank> CREATOR = new Creator<NotificationRank>() {
        @Override
        public NotificationRank createFromParcel(Parcel in) {
            return new NotificationRank(in.readInt(), in.readInt());
        }

        @Override
        public NotificationRank[] newArray(int size) {
            return new NotificationRank[size];
        }
    };

    private final int rank;
    private final int importance;

    public NotificationRank() {
        this(-1, -1);
    }

    public NotificationRank(int rank, int importance) {
        this.rank = rank;
        this.importance = importance;
    }

    public int getRank() {
        return rank;
    }

    public int getImportance() {
        return importance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rank);
        dest.writeInt(importance);
    }
}
