/*
 * Stand-in for the device's media store: a content provider for the "media" authority, which
 * Robolectric does not supply. One SQLite table holds every item, the way the media store's files
 * collection does; the images, video and audio collections are its rows of one media_type. It
 * answers queries (projection, selection, sort order), inserts, deletes and getType, opens an
 * item's _data file for reading, and notifies observers of each change under the item's uri.
 * Tests register it with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media") and
 * fill it with insert().
 */
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER NOT NULL,"
                + " _data TEXT, _display_name TEXT, title TEXT, _size INTEGER, mime_type TEXT,"
                + " bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER,"
                + " width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER, artist TEXT,"
                + " album TEXT, album_id INTEGER, track INTEGER, year INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** The media_type a collection uri stands for, or -1 for the files collection (every row). */
    private static int mediaType(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.size() < 2) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        switch (path.get(1)) {
            case "images":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case "video":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            case "audio":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            case "file":
                return -1;
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
    }

    /** The row id of an item uri such as content://media/external/images/media/7, else -1. */
    private static long itemId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    private static String where(Uri uri, String selection) {
        StringBuilder where = new StringBuilder("1");
        int type = mediaType(uri);
        if (type >= 0) {
            where.append(" AND media_type = ").append(type);
        }
        long id = itemId(uri);
        if (id >= 0) {
            where.append(" AND _id = ").append(id);
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(")");
        }
        return where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = db.query("files", new String[]{"mime_type"}, where(uri, null), null, null, null, null)) {
            return itemId(uri) >= 0 && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        int type = mediaType(uri);
        if (type >= 0) {
            row.put("media_type", type);
        } else if (!row.containsKey("media_type")) {
            row.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        }
        Uri item = ContentUris.withAppendedId(uri, db.insertOrThrow("files", null, row));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = db.delete("files", where(uri, selection), selectionArgs);
        if (deleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updated = db.update("files", values, where(uri, selection), selectionArgs);
        if (updated > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return updated;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = db.query("files", new String[]{"_data"}, where(uri, null), null, null, null, null)) {
            if (itemId(uri) < 0 || !cursor.moveToFirst() || cursor.isNull(0)) {
                throw new FileNotFoundException("no file for " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
