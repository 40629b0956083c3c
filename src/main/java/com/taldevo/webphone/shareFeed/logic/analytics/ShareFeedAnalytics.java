/*
 * Declares the analytics events the share feed reports, with one method per user action and
 * arguments only for events that carry properties.
 */
package com.taldevo.webphone.shareFeed.logic.analytics;

public interface ShareFeedAnalytics {
    void retry();

    void composeButtonClick();

    void copyText();

    void cancelItem();

    void sendFeed(int filesAmount, boolean hasText);

    void openFile();

    void attachmentButtonClick();

    void attachMenuOption(String type);

    void shareFile();

    void remove(String status);
}
