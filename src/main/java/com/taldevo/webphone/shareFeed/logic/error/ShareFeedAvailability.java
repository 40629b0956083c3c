package com.taldevo.webphone.shareFeed.logic.error;

/**
 * Whether the share feed can be used now.
 */
public interface ShareFeedAvailability {
    boolean isAvailable();
}
