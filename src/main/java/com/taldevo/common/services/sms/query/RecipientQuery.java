package com.taldevo.common.services.sms.query;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class RecipientQuery implements AddressQuery
{

    public static final String TAG                  = "c";
    private static final String RECIPIENTS_SEGMENT   = "recipients";
    private static final String CANONICAL_ADDRESS_SEGMENT = "canonical-address";
    private              ContentResolver resolver;

    public RecipientQuery(final ContentResolver contentResolver)
    {
        this.resolver = contentResolver;
    }

    /**
     * Resolves one canonical address id to its address text, or returns null when the provider
     * gives no cursor or no row.
     */
    private String getAddress(String id)
    {
        Uri addressUri = Telephony.MmsSms.CONTENT_URI.buildUpon()
                              .appendPath(CANONICAL_ADDRESS_SEGMENT)
                              .appendPath(id)
                              .build();
        final String[] projection = new String[]{Telephony.CanonicalAddressesColumns.ADDRESS};
        try (final Cursor cursor = resolver.query(addressUri, projection, null, null, null))
        {
            if ((cursor != null) && cursor.moveToFirst())
            {
                return cursor.getString(cursor.getColumnIndex(Telephony.CanonicalAddressesColumns.ADDRESS));
            }
        }
        return null;
    }

    @Override
    public String[] getRecipients(final String threadId)
    {
        // The thread's recipients path yields one row whose RECIPIENT_IDS column holds
        // space-separated canonical address ids.
        Uri uri = Telephony.Threads.CONTENT_URI.buildUpon()
                          .appendPath(threadId)
                          .appendPath(RECIPIENTS_SEGMENT)
                          .build();

        final String[] projection = new String[]{Telephony.Threads.RECIPIENT_IDS};
        String recipientIds = "";
        try (final Cursor cursor = resolver.query(uri, projection, null, null, null))
        {
            if ((cursor != null) && cursor.moveToFirst())
            {
                recipientIds = cursor.getString(cursor.getColumnIndex(Telephony.Threads.RECIPIENT_IDS));
            }
        }
        // Only logged; the method still goes on and returns whatever addresses it can resolve.
        if (TextUtils.isEmpty(recipientIds))
        {
            Logger.error(TAG, "can't get recipients ids");
        }

        final List<String> recipients = new ArrayList<>();

        // Each id is resolved on its own, so an id with no address is logged and dropped instead
        // of failing the whole thread.
        for (final String id : (recipientIds == null ? "" : recipientIds).split(" "))
        {
            String address = getAddress(id);
            if (TextUtils.isEmpty(address))
            {
                Logger.error(TAG, "can't find address for recipient id: " + id);
            }
            else
            {
                recipients.add(address);
            }
        }
        // The result can be empty but is never null.
        return recipients.toArray(new String[0]);
    }
}
