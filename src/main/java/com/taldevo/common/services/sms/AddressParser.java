package com.taldevo.common.services.sms;

import android.content.Context;
import android.net.Uri;

/**
 * Names messages and conversations as Bluetooth MAP does, through SmsMapHandles.
 */
public class AddressParser implements SmsMapper {

    @Override
    public String getHandle(Context context, long messageId, boolean isSms) {
        return SmsMapHandles.toMapHandle(context, messageId, isSms);
    }

    @Override
    public String getHandleFromUri(Context context, Uri messageUri) {
        return SmsMapHandles.uriToMapHandle(context, messageUri);
    }

    @Override
    public String getConversationId(long threadId) {
        return SmsMapHandles.toHexHandle(threadId);
    }

    @Override
    public String formatDate(long dateMillis) {
        return SmsMapHandles.formatDateMillis(dateMillis);
    }
}
