package com.taldevo.common.services.calls;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.taldevo.common.services.commontypes.ContactPhoto;
import com.taldevo.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Reads the missed calls that the call log still marks as new: the calls a missed-call
 * notification is about.
 */
public class CallLog {
    private static final String TAG = "CallLog";
    private static final String[] PROJECTION = {
            Calls._ID, Calls.NUMBER, Calls.NUMBER_PRESENTATION, Calls.DATE, Calls.CACHED_NAME,
            Calls.CACHED_NUMBER_TYPE, Calls.CACHED_NUMBER_LABEL, Calls.CACHED_PHOTO_URI};
    private static final String SELECTION = Calls.TYPE + " = ? AND " + Calls.NEW + " = ?";

    /**
     * One call as the call log has it. The number is "" when the call log has none; the caller's
     * name, number type and photo are the values the call log cached from contacts, and may be
     * null.
     */
    public static class CallRecord {
        public final long callId;
        public final String phoneNumber;
        public final String phoneNumberType;
        public final String name;
        public final long callTime;
        /**
         * The network withheld the number (private, unknown or payphone).
         */
        public final boolean isPrivate;
        public final ContactPhoto photo;

        public CallRecord(long callId, String phoneNumber, String phoneNumberType, String name,
                          long callTime, boolean isPrivate, ContactPhoto photo) {
            this.callId = callId;
            this.phoneNumber = phoneNumber;
            this.phoneNumberType = phoneNumberType;
            this.name = name;
            this.callTime = callTime;
            this.isPrivate = isPrivate;
            this.photo = photo;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CallRecord other = (CallRecord) o;
            return callId == other.callId && callTime == other.callTime && isPrivate == other.isPrivate
                    && Objects.equals(phoneNumber, other.phoneNumber)
                    && Objects.equals(phoneNumberType, other.phoneNumberType)
                    && Objects.equals(name, other.name)
                    && Arrays.equals(photo == null ? null : photo.bytes, other.photo == null ? null : other.photo.bytes);
        }

        @Override
        public int hashCode() {
            return Objects.hash(callId, phoneNumber, phoneNumberType, name, callTime, isPrivate);
        }

        @Override
        public String toString() {
            return "CallRecord{callId=" + callId + ", phoneNumber=" + phoneNumber + ", name=" + name
                    + ", callTime=" + callTime + ", isPrivate=" + isPrivate + "}";
        }
    }

    /**
     * Newest first, as the call log sorts by default.
     */
    public static List<CallRecord> readNewMissedCalls(ContentResolver resolver, Resources resources) {
        List<CallRecord> calls = new ArrayList<>();
        try (Cursor cursor = resolver.query(Calls.CONTENT_URI, PROJECTION, SELECTION,
                new String[]{String.valueOf(Calls.MISSED_TYPE), "1"}, Calls.DATE + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                int numberType = cursor.getInt(5);
                String label = cursor.getString(6);
                String type = numberType == 0 && label == null
                        ? null : Phone.getTypeLabel(resources, numberType, label).toString();
                calls.add(new CallRecord(
                        cursor.getLong(0),
                        cursor.isNull(1) ? "" : cursor.getString(1),
                        type,
                        cursor.getString(4),
                        cursor.getLong(3),
                        cursor.getInt(2) != Calls.PRESENTATION_ALLOWED,
                        readPhoto(resolver, cursor.getString(7))));
            }
        }
        return calls;
    }

    private static ContactPhoto readPhoto(ContentResolver resolver, String photoUri) {
        if (photoUri == null) {
            return null;
        }
        try (InputStream in = resolver.openInputStream(Uri.parse(photoUri))) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new ContactPhoto(out.toByteArray(), ContactPhoto.ImageFormat.JPEG);
        } catch (IOException | SecurityException e) {
            Logger.w(TAG, "no photo at " + Logger.redact(photoUri) + ": " + e.getMessage());
            return null;
        }
    }
}
