package com.taldevo.common.services.sms.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;
import android.util.Pair;

import com.taldevo.common.services.sms.AddressParser;
import com.taldevo.common.services.sms.SmsMmsManager;
import com.taldevo.common.services.sms.SmsTypes;
import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a conversation by matching an MMS transaction id against the tr_id column.
 */
public class MmsThreadQuery implements ThreadQuery
{
    public static final String TAG = "e";
    private ContentResolver resolver;
    private SmsMmsManager   messageBuilder;
    private String          transactionId;

    public MmsThreadQuery(final Context context, final String transactionId)
    {
        this.resolver = context.getContentResolver();
        this.transactionId = transactionId;
        this.messageBuilder = new SmsMmsManager(context, null, true, new AddressParser());
    }

    @Override
    public SmsTypes.SmsMessage2 findThread()
    {
        Logger.debug(TAG, "getHandleFromTransactionId");
        String[] args = new String[]{transactionId};
        try (final Cursor cursor = resolver
                                           .query(Telephony.Mms.CONTENT_URI, null, "tr_id = ?", args, null))
        {
            if ((cursor != null) && cursor.moveToFirst())
            {
                Logger.debug(TAG, "found conversation for transaction id");

                final long date = cursor.getLong(cursor.getColumnIndex(Telephony.Mms.DATE)) * 1000; // stored in seconds
                final int threadId =
                        cursor.getInt(cursor.getColumnIndex(Telephony.Mms.THREAD_ID));

                SmsTypes.SmsMessage2 message =  messageBuilder.convertCursorToMessage(cursor, date, false);
                // The first list holds the thread's numbers and the second its names; both are
                // copied into new lists.
                final Pair<List<String>, List<String>> numbers = messageBuilder.getThreadNumbersAndNames(threadId);
                message.conversationNumbers = new ArrayList<>(numbers.first);
                message.conversationNames = new ArrayList<>(numbers.second);
                return message;

            }
        }
        // Null means no MMS row has this transaction id.
        Logger.debug(TAG, "can't find thread id");
        return null;
    }

    @Override
    public boolean isAvailable()
    {
        Logger.debug(TAG, "isAvailable");

        try (final Cursor cursor = resolver.query(Telephony.Mms.CONTENT_URI, null, null, null, null))
        {
            // True only when the MMS table has at least one row; an empty table reads as
            // unavailable.
            final boolean isAvailable = (cursor != null) && cursor.moveToFirst();
            Logger.debug(TAG, "isAvailable: " + isAvailable);
            return isAvailable;
        }
    }

}
