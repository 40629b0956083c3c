package com.taldevo.common.services.notifications;

import com.taldevo.common.services.notifications.data.NotificationTextExtractor;

/**
 * Gives the text extractor for a package. Every package is read by the same rules: the title
 * extra, and the body text its style template shows.
 */
public class NotificationContentFactory {
    private final NotificationTextExtractor textExtractor = new NotificationTextExtractor();

    public static NotificationContentFactory create() {
        return new NotificationContentFactory();
    }

    public NotificationTextExtractor createTextExtractor(String packageName) {
        return textExtractor;
    }
}
