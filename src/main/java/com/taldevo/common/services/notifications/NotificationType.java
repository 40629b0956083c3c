package com.taldevo.common.services.notifications;

/**
 * Where a notification came from. It travels through a Parcel as its ordinal, so new values go at
 * the end.
 */
public enum NotificationType {
    Os,
    MissedCallGenerated
}
