/*
 * Stand-in for the device's SMS/MMS store (Telephony, authorities sms, mms and mms-sms), which a
 * JVM does not have: an in-memory SQLite store that the run's own input and the app's sending fill
 * through the resolver.
 *   sms                          messages: address, body, date (ms), read, type; an insert without
 *                                thread_id gets the thread of its address;
 *   mms                          messages: thread_id, date (s), read, msg_box, sub, sub_cs, tr_id;
 *   mms/<id>/addr, mms/<id>/part their addresses (address, type) and parts (ct, text, and data, the
 *                                part's bytes, which mms/part/<part id> opens); mms/part lists all
 *                                parts;
 *   mms-sms/threadID?recipient=  the thread of a set of recipients, made when new;
 *   mms-sms/canonical-addresses  the addresses that threads name by id;
 *   mms-sms/conversations        the threads with message_count, date, read, snippet and
 *                                recipient_ids;
 *   mms-sms/complete-conversations every message of both kinds, with normalized_date in ms and
 *                                transport_type.
 * Each write notifies its message's uri and mms-sms. Register it under "sms;mms;mms-sms" with
 * Robolectric's ProviderController.
 */
package stubs.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TelephonyProviderStandIn extends ContentProvider {
    private static final int SMS = 1;
    private static final int SMS_ID = 2;
    private static final int MMS = 3;
    private static final int MMS_ID = 4;
    private static final int MMS_ADDR = 5;
    private static final int MMS_PARTS = 6;
    private static final int PARTS = 7;
    private static final int PART_ID = 8;
    private static final int THREAD_ID = 9;
    private static final int CANONICAL = 10;
    private static final int CONVERSATIONS = 11;
    private static final int COMPLETE = 12;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("sms", null, SMS);
        MATCHER.addURI("sms", "#", SMS_ID);
        MATCHER.addURI("mms", null, MMS);
        MATCHER.addURI("mms", "#", MMS_ID);
        MATCHER.addURI("mms", "#/addr", MMS_ADDR);
        MATCHER.addURI("mms", "#/part", MMS_PARTS);
        MATCHER.addURI("mms", "part", PARTS);
        MATCHER.addURI("mms", "part/#", PART_ID);
        MATCHER.addURI("mms-sms", "threadID", THREAD_ID);
        MATCHER.addURI("mms-sms", "canonical-addresses", CANONICAL);
        MATCHER.addURI("mms-sms", "conversations", CONVERSATIONS);
        MATCHER.addURI("mms-sms", "complete-conversations", COMPLETE);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient_ids TEXT)");
        db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " body TEXT, date INTEGER, read INTEGER DEFAULT 0, type INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE mms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER,"
                + " read INTEGER DEFAULT 0, msg_box INTEGER DEFAULT 1, sub TEXT, sub_cs INTEGER, tr_id TEXT)");
        db.execSQL("CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, address TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, ct TEXT, text TEXT,"
                + " _data TEXT, data BLOB)");
        db.execSQL("CREATE VIEW messages AS"
                + " SELECT _id, thread_id, body, date AS normalized_date, type, NULL AS msg_box, NULL AS sub,"
                + " NULL AS sub_cs, read, address, 'sms' AS transport_type FROM sms"
                + " UNION ALL SELECT _id, thread_id, NULL, date * 1000, NULL, msg_box, sub, sub_cs, read, NULL,"
                + " 'mms' FROM mms");
        db.execSQL("CREATE VIEW conversations AS SELECT t._id AS _id, t.recipient_ids AS recipient_ids,"
                + " (SELECT COUNT(*) FROM messages m WHERE m.thread_id = t._id) AS message_count,"
                + " (SELECT MAX(normalized_date) FROM messages m WHERE m.thread_id = t._id) AS date,"
                + " (SELECT MIN(read) FROM messages m WHERE m.thread_id = t._id) AS read,"
                + " (SELECT COALESCE(body, sub) FROM messages m WHERE m.thread_id = t._id"
                + " ORDER BY normalized_date DESC LIMIT 1) AS snippet, 0 AS snippet_cs FROM threads t");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case SMS:
                return db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
            case SMS_ID:
                return db.query("sms", projection, "_id = " + ContentUris.parseId(uri), null, null, null, null);
            case MMS:
                return db.query("mms", projection, selection, selectionArgs, null, null, sortOrder);
            case MMS_ADDR:
                return db.query("addr", projection, where("msg_id = " + uri.getPathSegments().get(0), selection),
                        selectionArgs, null, null, sortOrder);
            case PARTS:
                return db.query("part", projection, selection, selectionArgs, null, null, sortOrder);
            case THREAD_ID:
                MatrixCursor thread = new MatrixCursor(new String[]{"_id"});
                thread.addRow(new Object[]{threadOf(uri.getQueryParameters("recipient"))});
                return thread;
            case CANONICAL:
                return db.query("canonical_addresses", projection, selection, selectionArgs, null, null, sortOrder);
            case CONVERSATIONS:
                return db.query("conversations", projection, selection, selectionArgs, null, null, sortOrder);
            case COMPLETE:
                return db.query("messages", projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri inserted;
        switch (MATCHER.match(uri)) {
            case SMS:
                values = new ContentValues(values);
                if (!values.containsKey("thread_id")) {
                    values.put("thread_id", threadOf(Collections.singletonList(values.getAsString("address"))));
                }
                inserted = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, db.insertOrThrow("sms", null, values));
                break;
            case MMS:
                inserted = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, db.insertOrThrow("mms", null, values));
                break;
            case MMS_ADDR:
                values = new ContentValues(values);
                values.put("msg_id", uri.getPathSegments().get(0));
                inserted = ContentUris.withAppendedId(uri, db.insertOrThrow("addr", null, values));
                break;
            case MMS_PARTS:
                values = new ContentValues(values);
                values.put("mid", uri.getPathSegments().get(0));
                long partId = db.insertOrThrow("part", null, values);
                inserted = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, "part/" + partId);
                if (values.containsKey("data")) {
                    db.execSQL("UPDATE part SET _data = ? WHERE _id = ?", new Object[]{inserted.toString(), partId});
                }
                break;
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
        notifyChanged(inserted);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        switch (MATCHER.match(uri)) {
            case SMS_ID:
                count = db.update("sms", values, "_id = " + ContentUris.parseId(uri), null);
                break;
            case SMS:
                count = db.update("sms", values, selection, selectionArgs);
                break;
            case MMS_ID:
                count = db.update("mms", values, "_id = " + ContentUris.parseId(uri), null);
                break;
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
        notifyChanged(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        switch (MATCHER.match(uri)) {
            case SMS_ID:
                count = db.delete("sms", "_id = " + ContentUris.parseId(uri), null);
                break;
            case MMS_ID:
                count = db.delete("mms", "_id = " + ContentUris.parseId(uri), null);
                break;
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
        notifyChanged(uri);
        return count;
    }

    /**
     * A part's bytes, through a file in the cache, as the store keeps them in files.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != PART_ID) {
            throw new FileNotFoundException(uri.toString());
        }
        try (Cursor c = db.query("part", new String[]{"data", "text"}, "_id = " + ContentUris.parseId(uri),
                null, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] bytes = c.isNull(0) ? c.getString(1).getBytes() : c.getBlob(0);
            File file = new File(getContext().getCacheDir(), "mms-part-" + ContentUris.parseId(uri));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    /**
     * The thread whose recipients are these addresses, in any order; a new one when none is.
     */
    private long threadOf(List<String> addresses) {
        List<Long> ids = new ArrayList<>();
        for (String address : addresses) {
            ids.add(canonicalId(address));
        }
        Collections.sort(ids);
        String recipientIds = TextUtils.join(" ", ids);
        try (Cursor c = db.query("threads", new String[]{"_id"}, "recipient_ids = ?", new String[]{recipientIds},
                null, null, null)) {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        ContentValues thread = new ContentValues();
        thread.put("recipient_ids", recipientIds);
        return db.insertOrThrow("threads", null, thread);
    }

    /**
     * Addresses that are the same phone number share one id.
     */
    private long canonicalId(String address) {
        try (Cursor c = db.query("canonical_addresses", new String[]{"_id", "address"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                if (PhoneNumberUtils.compare(address, c.getString(1))) {
                    return c.getLong(0);
                }
            }
        }
        ContentValues canonical = new ContentValues();
        canonical.put("address", address);
        return db.insertOrThrow("canonical_addresses", null, canonical);
    }

    private void notifyChanged(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        getContext().getContentResolver().notifyChange(Telephony.MmsSms.CONTENT_URI, null);
    }

    private static String where(String condition, String selection) {
        return TextUtils.isEmpty(selection) ? condition : condition + " AND (" + selection + ")";
    }
}
