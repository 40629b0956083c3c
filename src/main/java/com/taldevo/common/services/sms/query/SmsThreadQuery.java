package com.taldevo.common.services.sms.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import com.taldevo.common.services.sms.AddressParser;
import com.taldevo.common.services.sms.SmsMmsManager;
import com.taldevo.common.services.sms.SmsTypes;
import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a conversation by matching the SMS address column against a phone number.
 */
public class SmsThreadQuery implements ThreadQuery
{

    public static final String TAG = "d";
    private ContentResolver resolver;
    private SmsMmsManager   messageBuilder;
    private String          phone;

    public SmsThreadQuery(final Context context, final String phone)
    {
        this.resolver = context.getContentResolver();
        this.phone = phone;
        this.messageBuilder = new SmsMmsManager(context, null, false, new AddressParser());
    }

    @Override
    public SmsTypes.SmsMessage2 findThread()
    {
        Logger.debug(TAG, "queryThreadId");
        // The number must equal the stored address exactly; no normalising is done here.
        String[] args = new String[]{phone};
        // Sorting by date descending makes moveToFirst land on the newest message for that number.
        try (final Cursor cursor = resolver
                                           .query(Telephony.Sms.CONTENT_URI, null, Telephony.Sms.ADDRESS + " = ?",
                                               args, "date DESC"))
        {
            if ((cursor != null) && cursor.moveToFirst())
            {
                Logger.debug(TAG, "found conversation for number");

                final long date = cursor.getLong(cursor.getColumnIndex(Telephony.Sms.DATE));
                final int threadId =
                        cursor.getInt(cursor.getColumnIndex(Telephony.Sms.THREAD_ID));
                SmsTypes.SmsMessage2 message = messageBuilder.convertCursorToMessage(cursor, date, true);
                List<String> numbers = messageBuilder.getThreadNumbers(threadId);
                // Copied into a new ArrayList so the message holds its own list.
                message.conversationNumbers = new ArrayList<String>(numbers);
                return message;
            }
        }
        Logger.debug(TAG, "can't find thread id");
        // Null means no SMS row has this address.
        return null;
    }

    @Override
    public boolean isAvailable()
    {
        Logger.debug(TAG, "isAvailable");
        try (final Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, null, null, null, null))
        {
            // True only when the SMS table has at least one row, so an empty inbox reads as
            // unavailable.
            final boolean isAvailable = (cursor != null) && cursor.moveToFirst();
            Logger.debug(TAG, "isAvailable: " + isAvailable);
            return isAvailable;
        }
    }
}
