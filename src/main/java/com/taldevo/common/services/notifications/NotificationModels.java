/*
 * Plain data holders for notification contents: a notification action that can be passed between
 * Android components as a Parcelable, a person record with name, uri and key, and a wide record of
 * a notification's text, icons, flags, grouping, channel and contact fields. Only the action class
 * implements Parcelable; the other two are plain mutable objects with public fields. Most string
 * fields start as empty strings and collections start empty, so readers can skip null checks for
 * them.
 */
package com.taldevo.common.services.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NotificationModels {
    /**
     * Describes one notification action, including whether it accepts typed input and the labels
     * of its remote inputs. Its parcel layout is fixed by writeToParcel and the private Parcel
     * constructor, which must stay in step.
     */
    public static class NotificationAction2  implements Parcelable {
        public String replyLabel = "";
        public int semanticAction;
        public boolean allowFreeForm = false;
        public List<String> remoteInputs = new ArrayList<>();
        public boolean hasRemoteInput = false;
        public boolean showsUserInterface = false;

        public NotificationAction2() {

        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Booleans go out as single bytes, 1 or 0, and come back as true for any non-zero
            // byte. The order hasRemoteInput, allowFreeForm, semanticAction, replyLabel,
            // showsUserInterface, remoteInputs must match the constructor exactly, or every later
            // field is read from the wrong bytes.
            dest.writeByte((byte)(this.hasRemoteInput ? 1 : 0));
            dest.writeByte((byte)(this.allowFreeForm ? 1 : 0));
            dest.writeInt(semanticAction);
            // Parcel keeps null strings, so a null label comes back as null rather than the empty
            // default.
            dest.writeString(this.replyLabel);
            dest.writeByte((byte)(this.showsUserInterface ? 1 : 0));
            dest.writeStringList(this.remoteInputs);
        }
        /**
         * Android looks up this static CREATOR field by name when it rebuilds the object; newArray
         * supplies typed arrays for parcelled arrays of actions.
         */
        public static final Creator<NotificationAction2> CREATOR = new Creator<NotificationAction2>() {
            @Override
            public NotificationAction2 createFromParcel(final Parcel source) {
                return new NotificationAction2(source);
            }

            @Override
            public NotificationAction2[] newArray(final int size) {
                return new NotificationAction2[size];
            }
        };
        private NotificationAction2(final Parcel source) {
            this.hasRemoteInput = source.readByte() != 0;
            this.allowFreeForm = source.readByte() != 0;
            this.semanticAction = source.readInt();
            this.replyLabel = source.readString();
            this.showsUserInterface = source.readByte() != 0;
            // readStringList fills a list it is given rather than returning one, so a list must
            // exist before the call.
            this.remoteInputs = new ArrayList<>();
            source.readStringList(this.remoteInputs);
        }
    }

    public static class NotificationPerson {
        public String name = "";
        public String uri = "";
        public String key = "";
    }

    /**
     * sender, conversationTitle, shortcutId and the three icon arrays have no defaults, so they
     * can be null.
     */
    public static class NotificationInfo {
        public String sender;
        public String conversationTitle;
        /**
         * Starts empty rather than null, so callers can add actions or iterate without a check.
         */
        public List<NotificationAction2> actions = new ArrayList<>();
        public String shortcutId = (String) null;
        public String key = "";
        public boolean replyable = false;


        public String title = "";
        public String text = "";
        public String subText = "";
        public String bigText = "";
        public String infoText = "";
        public String summary = "";
        public byte[] largeIcon;
        public byte[] smallIcon;
        public String tickerText = "";
        public String expandedTitle = "";
        public String expandedText = "";
        public boolean silent = false;
        public boolean clearable = false;
        public boolean read = false;
        public int flags = 0;
        public String template = "";

        public String sortKey = "";
        public String group = "";
        public boolean removed = false;
        public boolean ongoing = false;
        public String packageName = "";
        public String mimeType = "";
        public long timestamp = 0;
        public boolean groupSummary = false;
        public int visibility = 0;
        public int importance = 0;
        public String channelId = "";
        public byte[] appIcon;
        public String appName = "";
        public String groupId = "";
        public String groupKey = "";
        public String category = "";
        public String lines = "";
        public boolean added = false;
        public String originalKey = "";
        public int id = 0;
        public String tag = "";
        public boolean fullscreen = false;
        public boolean alertOnce = false;
        public int groupAlertBehavior = 0;
        public boolean hasSound = false;
        public String style = "";
        public boolean matchesFilter = false;
        public String phoneNumber = "";
        public String phoneNumberType = "";
        public String contactName = "";
    }
}
