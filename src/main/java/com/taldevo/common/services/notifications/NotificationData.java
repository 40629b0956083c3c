package com.taldevo.common.services.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

import java.util.List;

/**
 * The notification as the pipeline sees it, whether it came from the OS or was built from the call
 * log. NotificationProperty is the one implementation.
 */
public interface NotificationData {
    String getKey();

    String getKey2();

    String getPackageName();

    NotificationType getType();

    /**
     * The OS notification this was read from, or null for one built from the call log or read
     * from a Parcel.
     */
    StatusBarNotification getStatusBarNotification();

    int getId();

    String getTag();

    int getFlags();

    boolean hasFlag(int flag);

    int getDefaults();

    Uri getSound();

    long getWhen();

    long when();

    long getPostTime();

    Boolean getShowWhen();

    String getExtraTitle();

    String getExtraText();

    String getExtraSubText();

    String getBigText();

    CharSequence getBigTitle();

    CharSequence getSummaryText();

    CharSequence getInfoText();

    CharSequence getTicker();

    CharSequence getTemplate();

    String getSummary();

    CharSequence[] getTextLines();

    String getCategory();

    String getChannelId();

    String getSortKey2();

    String getGroup();

    String getGroupKey();

    boolean hasGroupKey();

    boolean isGroupSummary();

    boolean isGroupChild();

    int getGroupAlertBehavior();

    boolean shouldAlertGroup();

    boolean isClearable();

    boolean isInsistent();

    boolean isAlerting();

    boolean isHeadsUp();

    boolean hasFullScreenIntent();

    boolean containsCustomView();

    boolean hasExtras();

    PendingIntent getContentIntent();

    Notification.Action[] getActionArray();

    List<Notification.Action> getActionList();

    Icon getAppIcon();

    String getAppName();

    Icon getLargeIcon();

    Bitmap getLargeIconBitmap();

    String getContactName();

    String getPhoneNumber();

    String getPhoneNumberType();

    int getImportance();

    int getRank();

    NotificationRank getRankInfo();

    int getHashCode();

    /**
     * Silent as the notification shade counts it: a known importance below IMPORTANCE_DEFAULT. An
     * unknown importance (-1) is not silent.
     */
    default boolean isSilent() {
        return getImportance() >= 0 && getImportance() < NotificationManager.IMPORTANCE_DEFAULT;
    }
}
