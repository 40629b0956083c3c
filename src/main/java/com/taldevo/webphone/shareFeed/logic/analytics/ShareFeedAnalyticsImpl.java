/*
 * Turns each share feed action into a named event sent through the injected reporter. Actions
 * without details call report with just the event name. sendFeed, attachMenuOption and remove
 * instead build a string-to-string property map and call reportWithProperties. The class keeps no
 * state besides the reporter, so its methods can be called in any order.
 */
package com.taldevo.webphone.shareFeed.logic.analytics;

import java.util.HashMap;

import com.taldevo.common.services.analytics.AnalyticsReporter;

public class ShareFeedAnalyticsImpl implements ShareFeedAnalytics {

    private static final String attachmentButtonClickEvent = "share_feed_attachment_button_click";
    private static final String composeButtonClickEvent = "share_feed_compose_button_click";
    private static final String attachMenuEventName = "Attach menu option";
    private static final String sendFeedEventName = "share feed send";
    private static final String openFileEvent = "share_feed_open_file";
    private static final String removeMessageEvent = "share_feed_remove_message";
    private static final String shareFileEvent = "share_feed_share_file";
    private static final String copyTextEvent = "share_feed_copy_text";
    private static final String cancelItemEvent = "share_feed_cancel_item";
    private static final String retryEvent = "share_feed_retry";

    private static final String filesAmountKey = "files_amount";
    private static final String hasTextKey = "has_text";
    private static final String statusKey = "status";
    private static final String typeKey = "type";

    /**
     * CAMERA and FILES are public values a caller can pass to attachMenuOption as its type;
     * nothing in this class reads them.
     */
    public static final String CAMERA = "camera";
    public static final String FILES = "files";

    private AnalyticsReporter reporter;

    public ShareFeedAnalyticsImpl(AnalyticsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void retry() {
        reporter.report(retryEvent);
    }

    @Override
    public void composeButtonClick() {
        reporter.report(composeButtonClickEvent);
    }

    @Override
    public void copyText() {
        reporter.report(copyTextEvent);
    }

    @Override
    public void cancelItem() {
        reporter.report(cancelItemEvent);
    }

    @Override
    public void sendFeed(final int filesAmount, final boolean hasText) {
        // The map is an anonymous HashMap subclass filled in its instance initializer, which reads
        // the captured final parameters. Both values are turned into text because the map holds
        // only strings: 3 files with text sends files_amount "3" and has_text "true".
        reporter.reportWithProperties(sendFeedEventName,
                new HashMap<String, String>() {
                    {
                        put(filesAmountKey, String.valueOf(filesAmount));
                        put(hasTextKey, String.valueOf(hasText));
                    }
                });
    }

    @Override
    public void openFile() {
        reporter.report(openFileEvent);
    }

    @Override
    public void attachmentButtonClick() {
        reporter.report(attachmentButtonClickEvent);
    }

    @Override
    public void attachMenuOption(final String type) {
        reporter.reportWithProperties(attachMenuEventName,
                new HashMap<String, String>() {
                    {
                        // The type string is stored as given, and a null type goes in as a null
                        // value, which HashMap accepts.
                        put(typeKey, type);
                    }
                });
    }

    @Override
    public void shareFile() {
        reporter.report(shareFileEvent);
    }

    @Override
    public void remove(final String status) {
        reporter.reportWithProperties(removeMessageEvent,
                new HashMap<String, String>() {
                    {
                        // The status text is passed through unchanged as the only property of the
                        // remove event.
                        put(statusKey, status);
                    }
                });
    }
}
