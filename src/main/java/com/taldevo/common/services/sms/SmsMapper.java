package com.taldevo.common.services.sms;

import android.content.Context;
import android.net.Uri;

/**
 * How SmsMmsManager names messages and conversations to the PC: message handles from provider
 * ids or content URIs, conversation ids from thread ids, and dates.
 */
public interface SmsMapper {

    /**
     * "" when no handle can be made.
     */
    String getHandle(Context context, long messageId, boolean isSms);

    /**
     * "" when the URI is not an sms or mms content URI.
     */
    String getHandleFromUri(Context context, Uri messageUri);

    /**
     * A "1" and the thread id in 16 hex digits, which getConversationMessages reads back.
     */
    String getConversationId(long threadId);

    String formatDate(long dateMillis);
}
