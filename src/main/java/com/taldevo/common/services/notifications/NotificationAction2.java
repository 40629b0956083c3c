package com.taldevo.common.services.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The action to run on a notification: the index of the action in its list, and the reply text
 * ("" for an action that takes none).
 */
public class NotificationAction2 implements Parcelable {
    public static final Creator<NotificationAction2> CREATOR = new Creator<NotificationAction2>() {
        @Override
        public NotificationAction2 createFromParcel(Parcel in) {
            return new NotificationAction2(in.readInt(), in.readString());
        }

        @Override
        public NotificationAction2[] newArray(int size) {
            return new NotificationAction2[size];
        }
    };

    private final int actionId;
    private final String reply;

    public NotificationAction2(int actionId, String reply) {
        this.actionId = actionId;
        this.reply = reply;
    }

    public int getActionId() {
        return actionId;
    }

    public String getReply() {
        return reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionId);
        dest.writeString(reply);
    }
}
