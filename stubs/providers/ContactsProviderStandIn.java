/*
 * Stand-in for the device's contacts provider (ContactsContract, authority com.android.contacts),
 * which a JVM does not have: an in-memory SQLite store that the run's own input fills through the
 * resolver, answering the reads the app makes.
 *   data                  the data rows, one table: contact_id, display_name, mimetype, data1..
 *                         data15, account_name, account_type, data_set, in_visible_group, and the
 *                         contact's version, which every write to its rows raises, as a raw
 *                         contact's VERSION does;
 *   data/phones           the phone rows (Phone.CONTENT_URI);
 *   phone_lookup/<number> the contacts holding a number equal to <number> (PhoneLookup);
 *   contacts/<id>/photo   the contact's photo row, data15 holding the image (Contacts.Photo).
 * Each write notifies data and data/phones. Register it under the authority with Robolectric's
 * ProviderController.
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
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsProviderStandIn extends ContentProvider {
    private static final int DATA = 1;
    private static final int PHONES = 2;
    private static final int PHONE_LOOKUP = 3;
    private static final int PHOTO = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", PHOTO);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder columns = new StringBuilder();
        for (int i = 1; i <= 14; i++) {
            columns.append("data").append(i).append(" TEXT, ");
        }
        db.execSQL("CREATE TABLE rows (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " display_name TEXT, mimetype TEXT, " + columns + "data15 BLOB, account_name TEXT,"
                + " account_type TEXT, data_set TEXT, in_visible_group INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE versions (contact_id INTEGER PRIMARY KEY, version INTEGER)");
        db.execSQL("CREATE VIEW data AS SELECT rows.*, rows.contact_id AS raw_contact_id, version"
                + " FROM rows JOIN versions USING (contact_id)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case DATA:
                return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
            case PHONES:
                return db.query("data", projection, where("mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'", selection),
                        selectionArgs, null, null, sortOrder);
            case PHONE_LOOKUP:
                return lookup(uri.getLastPathSegment(), projection);
            case PHOTO:
                return db.query("data", projection, "contact_id = ? AND mimetype = ?",
                        new String[]{uri.getPathSegments().get(1), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE},
                        null, null, null);
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
    }

    /**
     * One row for each contact with a phone number equal to number, by contact id; _id is the
     * contact's id.
     */
    private Cursor lookup(String number, String[] projection) {
        MatrixCursor result = new MatrixCursor(projection);
        List<Long> seen = new ArrayList<>();
        try (Cursor phones = db.query("data", new String[]{"contact_id", "display_name", "data1"},
                "mimetype = ?", new String[]{Phone.CONTENT_ITEM_TYPE}, null, null, "contact_id")) {
            while (phones.moveToNext()) {
                long contactId = phones.getLong(0);
                if (seen.contains(contactId) || !PhoneNumberUtils.compare(number, phones.getString(2))) {
                    continue;
                }
                seen.add(contactId);
                MatrixCursor.RowBuilder row = result.newRow();
                for (String column : projection) {
                    row.add(column.equals("display_name") ? phones.getString(1) : contactId);
                }
            }
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        requireData(uri);
        long id = db.insertOrThrow("rows", null, values);
        raiseVersion("_id = " + id, null);
        notifyChanged();
        return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        requireData(uri);
        int count = db.update("rows", values, selection, selectionArgs);
        raiseVersion(selection, selectionArgs);
        notifyChanged();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        requireData(uri);
        raiseVersion(selection, selectionArgs);
        int count = db.delete("rows", selection, selectionArgs);
        notifyChanged();
        return count;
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
     * Raises the version of each contact that has rows matching selection.
     */
    private void raiseVersion(String selection, String[] selectionArgs) {
        try (Cursor c = db.query(true, "rows", new String[]{"contact_id"}, selection, selectionArgs, null, null, null, null)) {
            while (c.moveToNext()) {
                db.execSQL("INSERT OR IGNORE INTO versions VALUES (?, 0)", new Object[]{c.getLong(0)});
                db.execSQL("UPDATE versions SET version = version + 1 WHERE contact_id = ?", new Object[]{c.getLong(0)});
            }
        }
    }

    private void notifyChanged() {
        getContext().getContentResolver().notifyChange(ContactsContract.Data.CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(Phone.CONTENT_URI, null);
    }

    private static void requireData(Uri uri) {
        if (MATCHER.match(uri) != DATA) {
            throw new IllegalArgumentException("only data is written: " + uri);
        }
    }

    private static String where(String condition, String selection) {
        return TextUtils.isEmpty(selection) ? condition : condition + " AND (" + selection + ")";
    }
}
