/*
 * Maps each share feed error kind to the Android string resource shown to the user. The table is
 * filled once in a static initializer and after that is only read by getErrorMessageRes. That
 * method falls back to the fail-to-share string for any kind without an entry.
 */
package com.taldevo.webphone.shareFeed.logic.error;

import com.taldevo.dell.mobileconnectng.R;

import java.util.HashMap;
import java.util.Map;

public class ShareFeedErrorMessages {


    /**
     * OK is the only constant with no table entry, so asking for its message yields the
     * fail-to-share text.
     */
    public enum ShareFeedError {
        OK,
        FILE_EMPTY,
        INSUFFICIENT_STORAGE,
        FILE_TOO_BIG_RELAY,
        FAIL_TO_SHARE,
        TEXT_TO_LONG,
        TRANSFER_FAIL_RETRY,
        TRANSFER_FAIL_RETRY_FROM_ORIGINAL_DEVICE,
        FILE_DOES_NOT_EXIST, TRANSFER_TIMEOUT
    }

    private static final Map<ShareFeedError, Integer> errorMessageIds;

    static {
        errorMessageIds = new HashMap<>();
        errorMessageIds.put(ShareFeedError.FILE_EMPTY, R.string.share_feed_error_file_empty);
        errorMessageIds.put(ShareFeedError.INSUFFICIENT_STORAGE, R.string.insufficient_storage_error_text);
        errorMessageIds.put(ShareFeedError.FILE_TOO_BIG_RELAY, R.string.paris_share_feed_error_too_big_relay);
        errorMessageIds.put(ShareFeedError.FAIL_TO_SHARE, R.string.share_feed_error_fail_to_share);
        errorMessageIds.put(ShareFeedError.TEXT_TO_LONG, R.string.share_feed_error_text_to_long);
        errorMessageIds.put(ShareFeedError.TRANSFER_FAIL_RETRY, R.string.share_feed_error_retry);
        errorMessageIds.put(ShareFeedError.TRANSFER_FAIL_RETRY_FROM_ORIGINAL_DEVICE, R.string.share_feed_error_retry_from_original_side);
        errorMessageIds.put(ShareFeedError.FILE_DOES_NOT_EXIST, R.string.share_feed_error_file_not_found);
        errorMessageIds.put(ShareFeedError.TRANSFER_TIMEOUT, R.string.transfer_timeout_error);
    }

    static public int getErrorMessageRes(ShareFeedError errorType) {
        // A null errorType also ends in the fallback, because get(null) returns null when no null
        // key was ever put.
        Integer textId = errorMessageIds.get(errorType);
        if (textId != null) {
            return textId;
        } else {
            // we should never be here, add new error enum first then silently return dummy string id here
            return R.string.share_feed_error_fail_to_share;
        }
    }
}
