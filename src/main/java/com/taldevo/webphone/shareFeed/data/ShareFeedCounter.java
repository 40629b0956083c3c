package com.taldevo.webphone.shareFeed.data;

/**
 * Counts the items that arrived from the PC since the last reset, and words the count for a
 * notification.
 */
public interface ShareFeedCounter {
    void add(int v);

    String getMessage();

    void reset();
}
