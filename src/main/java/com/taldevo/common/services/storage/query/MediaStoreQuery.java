/*
 * Reads the device's media catalogue through the Android ContentResolver and turns its rows into
 * StorageItem models: photos, videos, audio, documents, MMS attachment parts, and image/video
 * albums. Each list method runs a query with a fixed projection, moves to the first row, reads
 * getCount() rows in order, and copies the columns into a new item, turning null text fields such
 * as album names, mime types and artists into empty strings. A missing required column raises
 * IllegalArgumentException from getColumnIndexOrThrow, which is rethrown as StorageException with
 * StorageNotAvailable; a null or empty cursor gives an empty array instead. Albums are built in
 * two passes: bucket ids and names from images and then videos go into one shared map, and then
 * per-bucket image and video row counts are added to each album's total. The only instance state
 * is the documents selection builder passed to the constructor.
 */
package com.taldevo.common.services.storage.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Telephony;
import android.webkit.MimeTypeMap;

import com.taldevo.common.services.storage.errors.StorageErrorCode;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.Album2;
import com.taldevo.common.services.storage.model.AudioItem;
import com.taldevo.common.services.storage.model.DocumentItem2;
import com.taldevo.common.services.storage.model.PhotoItem;
import com.taldevo.common.services.storage.model.StorageItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements StorageQuery against MediaStore and the MMS part table; no cursor or result is kept
 * between calls, so each public method runs its own queries from scratch.
 */
public class MediaStoreQuery implements StorageQuery {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String logTag = "e";

    /**
     * Projection for image queries in getPhotos, getItemById and getAlbumItems; parsePhotos looks
     * up every column here with getColumnIndexOrThrow except BUCKET_DISPLAY_NAME, so dropping any
     * other entry makes every photo query throw StorageException.
     */
    private static final String[] photoColumns = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.ORIENTATION};

    /**
     * Projection for getVideos and getAlbumItems; parseVideos requires _ID, DATA, DISPLAY_NAME,
     * SIZE, both dates, HEIGHT, WIDTH and DURATION, and treats BUCKET_DISPLAY_NAME as optional.
     */
    private static final String[] videoColumns = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            OpenableColumns.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            OpenableColumns.SIZE,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.DURATION};

    /**
     * Projection for the Files query in getDocuments, which requires _ID, DATA, DISPLAY_NAME,
     * SIZE, MIME_TYPE, DATE_ADDED and DATE_MODIFIED to be present or the whole call fails with
     * StorageNotAvailable.
     */
    private static final String[] documentColumns = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATA,
            OpenableColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.TITLE,
            OpenableColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED};

    /**
     * Projection for getAudios, which looks up each of these twelve columns with
     * getColumnIndexOrThrow, so a provider missing any one of them turns the whole audio query
     * into StorageException.
     */
    private static final String[] audioColumns = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            OpenableColumns.DISPLAY_NAME,
            MediaStore.Audio.Media.TITLE,
            OpenableColumns.SIZE,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR};

    /**
     * Projection for the MMS part query in getFolderItems; _ID, CONTENT_TYPE and _DATA must be
     * present there.
     */
    private static final String[] mmsColumns = {
            Telephony.Mms.Part._ID,
            Telephony.Mms.Part.CONTENT_TYPE,
            Telephony.Mms.Part._DATA,
            Telephony.Mms.Part.TEXT,
    };

    /**
     * Set once in the constructor; getDocuments calls build() on every call, so the selection
     * reflects the builder's state at the time of the query.
     */
    private DocumentsQuerySelectionBuilder documentsQuerySelectionBuilder;

    /**
     * The builder supplies the whole selection string for the MediaStore.Files query in getDocuments.
     */
    public MediaStoreQuery(DocumentsQuerySelectionBuilder mDocumentsQuerySelectionBuilder)
    {
        this.documentsQuerySelectionBuilder = mDocumentsQuerySelectionBuilder;
    }

    /**
     * Adds one Album2 per distinct image bucket id to the shared map, keyed by that id. Rows
     * arrive newest _ID first and the first entry for an id wins, so the name kept is the one on
     * the newest image of the bucket. Example: rows (bucket 7 "Camera", id 50), (bucket 7
     * "Camera", id 40), (bucket 9 "Screens", id 30) leave keys 7 and 9. It must run before the
     * fillTotal methods, which only update albums already in the map.
     */
    private void fillImageAlbums(Context context, Map<Integer, Album2> albums) throws StorageException {
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String sortOrder = MediaStore.Images.Media._ID + " DESC";

        ContentResolver cr = context.getContentResolver();
        // try-with-resources closes the cursor on every exit, including the early return and the
        // StorageException thrown from the catch.
        try (Cursor mediaCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                sortOrder)) {
            // A null cursor and a query with zero rows both leave the map unchanged; moveToFirst
            // also places the cursor on row 0 for the loop below.
            if (mediaCursor == null || !mediaCursor.moveToFirst()) {
                Logger.info(logTag, "fillImageAlbums: Empty query");
                return;
            }
            try {
                // Bucket id is required and its absence ends in StorageNotAvailable, while the
                // name column is optional: getColumnIndex returns -1 when it is missing and the
                // album then gets an empty name.
                int bucketColumnIdx = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int nameColumnIdx = mediaCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                int rows = mediaCursor.getCount();
                if (rows > 0) {
                    // The loop is bounded by getCount and advances with moveToNext at the end of
                    // each pass, so the cursor must already be on the first row when it starts.
                    for (int i = 0; i < rows; i++) {
                        int bucketID = mediaCursor.getInt(bucketColumnIdx);
                        String albumName = "";
                        if (nameColumnIdx != -1) {
                            albumName = mediaCursor.getString(nameColumnIdx);
                        }
                        if (albumName == null) {
                            albumName = "";
                        }
                        Album2 album = new Album2(0, albumName);
                        album.setId(bucketID);
                        // Only the first row seen for a bucket id is stored; later rows of the
                        // same bucket build an Album2 that is dropped.
                        if (!albums.containsKey(bucketID)) {
                            albums.put(bucketID, album);
                        }

                        mediaCursor.moveToNext();
                    }
                }
            } catch (IllegalArgumentException e) {
                // IllegalArgumentException here can only come from getColumnIndexOrThrow;
                // rethrowing as StorageException makes getAlbums abort before any counting queries
                // run.
                Logger.debug(logTag, "fillImageAlbums: Some column was not available" + e);
                throw new StorageException(StorageErrorCode.StorageNotAvailable);
            }
        }
    }

    /**
     * Counts images whose BUCKET_ID equals albumId as the row count of a one-column query and adds
     * it to the album's current total. Adding rather than setting lets fillTotalVideosToAlbum
     * accumulate onto the same album: with 12 images and 3 videos in bucket 7, the total rises by
     * 12 and then by 3.
     */
    private void fillTotalImagesToAlbum(Context context, Map<Integer, Album2> albums, int albumId) {
        String[] projection = {MediaStore.Images.Media.BUCKET_ID};
        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        // The album id is bound as a selection argument string instead of being concatenated into
        // the selection.
        String[] selectionArgs = {Integer.toString(albumId)};

        ContentResolver cr = context.getContentResolver();
        try (Cursor totalCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                selectionArgs, null)) {
            // Zero matching rows returns early; the total needs no change when the count is 0.
            if (totalCursor == null || !totalCursor.moveToFirst()) {
                Logger.info(logTag, "fillTotalImagesToAlbum: Empty query");
                return;
            }

            int rows = totalCursor.getCount();
            Album2 album = albums.get(albumId);
            // The album can be absent only if albumId is not a key in the map; getAlbums passes
            // only existing keys.
            if (album != null) {
                album.setTotalCount(album.getTotalCount()+rows);
            }
        }
    }

    /**
     * Video counterpart of fillTotalImagesToAlbum over the Video table with the same bucket-id
     * selection. It reads no column indexes, so it has no IllegalArgumentException path to
     * convert.
     */
    private void fillTotalVideosToAlbum(Context context, Map<Integer, Album2> albums, int albumId) {
        String[] projection = {MediaStore.Video.Media.BUCKET_ID};
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = {Integer.toString(albumId)};

        ContentResolver cr = context.getContentResolver();
        try (Cursor totalCursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection,
                selectionArgs, null)) {
            if (totalCursor == null || !totalCursor.moveToFirst()) {
                Logger.info(logTag, "fillTotalVideoInAlbum: Empty query");
                return;
            }

            int rows = totalCursor.getCount();
            Album2 album = albums.get(albumId);
            if (album != null) {
                album.setTotalCount(album.getTotalCount()+rows);
            }
        }
    }

    /**
     * Video counterpart of fillImageAlbums. getAlbums calls it after the image pass, so a bucket
     * holding both images and videos keeps the image-side name, and only video-only buckets take
     * their name from here.
     */
    private void fillVideoAlbums(Context context, Map<Integer, Album2> albums) throws StorageException {
        String[] projection = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        String sortOrder = MediaStore.Video.Media._ID + " DESC";

        ContentResolver cr = context.getContentResolver();
        try (Cursor videosCursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                sortOrder)) {
            if (videosCursor == null || !videosCursor.moveToFirst()) {
                Logger.info(logTag,"fillVideoAlbums: Empty query");
                return;
            }

            try {
                int bucketColumnIdx = videosCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
                int nameColumnIdx = videosCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

                int rows = videosCursor.getCount();
                if (rows > 0) {
                    for (int i = 0; i < rows; i++) {
                        int bucketID = videosCursor.getInt(bucketColumnIdx);
                        String albumName = "";
                        if (nameColumnIdx != -1) {
                            albumName = videosCursor.getString(nameColumnIdx);
                        }
                        if (albumName == null) {
                            albumName = "";
                        }
                        Album2 album = new Album2(0, albumName);
                        album.setId(bucketID);

                        if (!albums.containsKey(bucketID)) {
                            albums.put(bucketID, album);
                        }

                        videosCursor.moveToNext();
                    }
                }
            } catch (IllegalArgumentException e) {
                Logger.debug(logTag, "fillVideoAlbums: Some column was not available");
                throw new StorageException(StorageErrorCode.StorageNotAvailable);
            }
        }
    }

    /**
     * Orders items by create date, largest first; Integer.compare with the arguments swapped
     * avoids the overflow a subtraction could cause. Example: create dates 200 and 100 put the
     * item with 200 first.
     */
    private static int compareDescending(StorageItem item1, StorageItem item2) {
        return Integer.compare(item2.getCreateDate(), item1.getCreateDate());
    }

    /**
     * Turns an image cursor into PhotoItems in cursor order and takes ownership of the cursor,
     * closing it on the empty path and after a full read. A null cursor or zero rows gives a
     * zero-length array, which getItemById relies on to return null.
     */
    private StorageItem[] parsePhotos(Cursor cur) throws StorageException {
        StorageItem[] storageItems;
        if (cur == null || !cur.moveToFirst()) {
            Logger.info(logTag, "queryPhotos: Empty query");
            if(cur != null) {
                cur.close();
            }
            return new StorageItem[0];
        }
        try {

            // Every column except the bucket name is required; the bucket name uses getColumnIndex
            // and is skipped when the index is -1.
            int idColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int pathColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int nameColumn = cur.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            int sizeColumn = cur.getColumnIndexOrThrow(OpenableColumns.SIZE);
            int nameBucketIdx = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dateAddedColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
            int dateModifiedColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
            int heightColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
            int widthColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
            int orientationColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);

            int rows = cur.getCount();
            // The array length equals the row count and each loop pass fills exactly one slot, so
            // no null entries are left.
            storageItems = new StorageItem[rows];
            Logger.debug(logTag, "queryPhotos: got PHOTO list of count=" + rows);
            if (rows > 0) {
                for (int i = 0; i < rows; i++) {
                    int id = cur.getInt(idColumn);
                    String name = cur.getString(nameColumn);
                    String path = cur.getString(pathColumn);
                    long size = cur.getLong(sizeColumn);
                    String albumName = null;
                    if (nameBucketIdx != -1) {
                        albumName = cur.getString(nameBucketIdx);
                    }
                    // DATE_ADDED and DATE_MODIFIED are read as int values and passed unchanged to
                    // the item.
                    int dateAdded = cur.getInt(dateAddedColumn);
                    int dateModified = cur.getInt(dateModifiedColumn);
                    int height = cur.getInt(heightColumn);
                    int width = cur.getInt(widthColumn);
                    int orientation = cur.getInt(orientationColumn);

                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setId(id);
                    photoItem.setNameOrPath(name, path, id);
                    // A null bucket name, whether the value itself is null or the column is
                    // absent, is stored as an empty string.
                    if (albumName == null) {
                        albumName = "";
                    }
                    photoItem.setBucketName(albumName);
                    photoItem.setModifiedDate(dateModified);
                    // The create date comes from DATE_ADDED; compareDescending orders on this
                    // value in getAlbumItems.
                    photoItem.setCreateDate(dateAdded);
                    photoItem.setSize(size);
                    photoItem.setHeight(height);
                    photoItem.setWidth(width);
                    photoItem.setOrientation(orientation);

                    storageItems[i] = photoItem;
                    cur.moveToNext();
                }
            }
        } catch (IllegalArgumentException e) {
            Logger.debug(logTag,"queryPhotos: Some column was not available");
            throw new StorageException(StorageErrorCode.StorageNotAvailable);
        }
        // Closed only after every row has been read.
        cur.close();
        return storageItems;
    }

    /**
     * Same flow as parsePhotos over the video columns, with duration in place of orientation; it
     * owns and closes the cursor on the empty and success paths and returns a zero-length array
     * for a null or empty cursor.
     */
    private StorageItem[] parseVideos(Cursor cur) throws StorageException {
        StorageItem[] storageItems;
        if (cur == null || !cur.moveToFirst()) {
            Logger.info(logTag,"parseVideosFromCursor: Empty query");
            if (cur != null) {
                cur.close();
            }
            return new StorageItem[0];
        }
        try {

            int idColumn = cur.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int pathColumn = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int nameColumn = cur.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            int sizeColumn = cur.getColumnIndexOrThrow(OpenableColumns.SIZE);
            int nameBucketIdx = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int dateAddedColumn = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
            int dateModifiedColumn = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
            int heightColumn = cur.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
            int widthColumn = cur.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
            int durationColumn = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

            int rows = cur.getCount();
            storageItems = new StorageItem[rows];
            Logger.debug(logTag, "queryVideos: got VIDEO list of count=" + rows);
            if (rows > 0) {
                for (int i = 0; i < rows; i++) {
                    int id = cur.getInt(idColumn);
                    String name = cur.getString(nameColumn);
                    String path = cur.getString(pathColumn);
                    long size = cur.getLong(sizeColumn);
                    String albumName = null;
                    if (nameBucketIdx != -1) {
                        albumName = cur.getString(nameBucketIdx);
                    }
                    int dateAdded = cur.getInt(dateAddedColumn);
                    int dateModified = cur.getInt(dateModifiedColumn);
                    int height = cur.getInt(heightColumn);
                    int width = cur.getInt(widthColumn);
                    // Duration is read as an int and stored without conversion.
                    int duration = cur.getInt(durationColumn);

                    VideoItem videoItem = new VideoItem();
                    videoItem.setId(id);
                    videoItem.setNameOrPath(name, path, id);
                    if (albumName == null) {
                        albumName = "";
                    }
                    videoItem.setBucketName(albumName);
                    videoItem.setModifiedDate(dateModified);
                    videoItem.setCreateDate(dateAdded);
                    videoItem.setSize(size);
                    videoItem.setHeight(height);
                    videoItem.setWidth(width);
                    videoItem.setDuration(duration);

                    storageItems[i] = videoItem;
                    cur.moveToNext();
                }
            }
        } catch (IllegalArgumentException e) {
            Logger.debug(logTag, "queryVideos: Some column was not available");
            throw new StorageException(StorageErrorCode.StorageNotAvailable);
        }
        cur.close();
        return storageItems;
    }

    /**
     * Lists every external video, newest _ID first; parseVideos closes the cursor.
     */
    @Override
    public StorageItem[] getVideos(Context context) throws StorageException {
        String sortOrder = MediaStore.Video.Media._ID + " DESC"; // newest first
        ContentResolver cr = context.getContentResolver();

        Cursor documentsCursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null,
                sortOrder);

        return parseVideos(documentsCursor);
    }

    /**
     * Looks up one item by _ID in the images table and returns the first parsed item, or null when
     * no row matches the id.
     */
    @Override
    public StorageItem getItemById(Context context, int resourceId)
            throws StorageException {
        String selection = MediaStore.Images.Media._ID + "=?";
        // The id travels as a selection argument bound to the placeholder in the selection.
        String[] selectionArgs = {String.valueOf(resourceId)};
        String sortOrder = MediaStore.Images.Media._ID + " DESC"; // newest first
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoColumns, selection, selectionArgs, sortOrder);
        StorageItem[] storageItems = parsePhotos(cur);
        return (storageItems.length > 0 ? storageItems[0] : null);
    }

    /**
     * Lists every external image, newest _ID first; parsePhotos owns and closes the cursor.
     */
    @Override
    public StorageItem[] getPhotos(Context context) throws StorageException {
        String sortOrder = MediaStore.Images.Media._ID + " DESC"; // newest first

        ContentResolver cr = context.getContentResolver();
        Cursor photosCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoColumns, null, null,sortOrder);

        return parsePhotos(photosCursor);
    }

    /**
     * Lists rows of the external Files table that match the builder's selection. No selection
     * arguments are passed, so the built string must carry any values inline rather than as
     * placeholders. Each row becomes a DocumentItem2 with the fixed bucket name "document"; a null
     * or empty cursor gives an empty array, and a missing column gives StorageNotAvailable.
     */
    @Override
    public StorageItem[] getDocuments(Context context) throws StorageException {
        String selection = this.documentsQuerySelectionBuilder.build();
        String sortOrder = MediaStore.Files.FileColumns._ID + " DESC"; // newest first

        ContentResolver cr = context.getContentResolver();
        // "external" is the volume name for the shared external storage Files table.
        Cursor documentsCursor = cr.query(MediaStore.Files.getContentUri("external"), documentColumns, selection,
                null, sortOrder);

        StorageItem[] storageItems;
        if (documentsCursor == null || !documentsCursor.moveToFirst()) {
            Logger.info(logTag, "queryDocuments: Empty query");
            if (documentsCursor != null) {
                documentsCursor.close();
            }
            return new StorageItem[0];
        }
        try {

            int idColumn = documentsCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            int pathColumn = documentsCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            int nameColumn = documentsCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            int sizeColumn = documentsCursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
            int mineTypeColumn = documentsCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
            int dateAddedColumn = documentsCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);
            int dateModifiedColumn = documentsCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);

            int rows = documentsCursor.getCount();
            storageItems = new StorageItem[rows];
            Logger.debug(logTag,"getDocumentsList: got DOCUMENT list of count=" + rows);
            if (rows > 0) {
                for (int i = 0; i < rows; i++) {
                    int id = documentsCursor.getInt(idColumn);
                    String name = documentsCursor.getString(nameColumn);
                    String path = documentsCursor.getString(pathColumn);
                    long size = documentsCursor.getLong(sizeColumn);
                    String mineType = documentsCursor.getString(mineTypeColumn);
                    int dateAdded = documentsCursor.getInt(dateAddedColumn);
                    int dateModified = documentsCursor.getInt(dateModifiedColumn);

                    DocumentItem2 documentItem = new DocumentItem2();
                    documentItem.setId(id);
                    documentItem.setNameOrPath(name, path, id);
                    // Documents share one fixed bucket name instead of taking the folder name from
                    // the row.
                    documentItem.setBucketName("document");
                    documentItem.setModifiedDate(dateModified);
                    documentItem.setCreateDate(dateAdded);
                    documentItem.setSize(size);
                    // A null MIME type is stored as an empty string.
                    if (mineType == null) {
                        mineType = "";
                    }
                    documentItem.setMimeType(mineType);

                    storageItems[i] = documentItem;
                    documentsCursor.moveToNext();
                }
            }
        } catch (IllegalArgumentException e) {
            Logger.debug(logTag,"queryVideos: Some column was not available");
            throw new StorageException(StorageErrorCode.StorageNotAvailable);
        }
        documentsCursor.close();
        return storageItems;
    }

    /**
     * Builds the album list in a fixed order: image buckets, then video buckets, into one map, and
     * then for each bucket an image count query and a video count query. With N buckets this runs
     * 2 + 2N queries; 5 buckets cost 12. A StorageException from either fill method stops the call
     * before counting starts.
     */
    @Override
    public StorageItem[] getAlbums(Context context) throws StorageException {
        Map<Integer, Album2> albums = new HashMap<>();
        this.fillImageAlbums(context, albums);
        this.fillVideoAlbums(context, albums);
        // The loop changes only album totals, never the map's keys, so iterating keySet while
        // filling counts does not modify the map's structure.
        for (int id : albums.keySet()) {
            this.fillTotalImagesToAlbum(context, albums, id);
            this.fillTotalVideosToAlbum(context, albums, id);
        }

        // The result follows HashMap iteration order, which does not follow bucket id or recency.
        return albums.values().toArray(new StorageItem[0]);
    }

    /**
     * Lists every external audio file, newest _ID first, as AudioItems with the fixed bucket name
     * "audio". Null artist, title and album become empty strings; track and year are read as ints.
     * A null or empty cursor gives an empty array, and any missing column from audioColumns gives
     * StorageNotAvailable.
     */
    @Override
    public StorageItem[] getAudios(Context context) throws StorageException {
        String sortOrder = MediaStore.Audio.Media._ID + " DESC"; // newest first
        ContentResolver cr = context.getContentResolver();
        Cursor audioCursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioColumns, null, null, sortOrder);

        StorageItem[] storageItems;
        if (audioCursor == null || !audioCursor.moveToFirst()) {
            Logger.info(logTag,"queryAudio: Empty query");
            if(audioCursor != null) {
                audioCursor.close();
            }
            return new StorageItem[0];
        }
        try {
            // Every audio column is required; unlike the photo and video parsers, no column here
            // is optional.
            int idColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            int pathColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int nameColumn = audioCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            int titleColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            int sizeColumn = audioCursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
            int dateAddedColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED);
            int dateModifiedColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED);
            int durationColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            int artistColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            int albumColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
            int trackColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK);
            int yearColumn = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR);

            int rows = audioCursor.getCount();
            storageItems = new StorageItem[rows];
            Logger.debug(logTag,"getAudioList: got AUDIO list of count=" + rows );
            if (rows > 0) {
                for (int i = 0; i < rows; i++) {
                    int id = audioCursor.getInt(idColumn);
                    String name = audioCursor.getString(nameColumn);
                    String path = audioCursor.getString(pathColumn);
                    String title = audioCursor.getString(titleColumn);
                    long size = audioCursor.getLong(sizeColumn);
                    int dateAdded = audioCursor.getInt(dateAddedColumn);
                    int dateModified = audioCursor.getInt(dateModifiedColumn);
                    int duration = audioCursor.getInt(durationColumn);
                    String artist = audioCursor.getString(artistColumn);
                    String album = audioCursor.getString(albumColumn);
                    int track = audioCursor.getInt(trackColumn);
                    int year = audioCursor.getInt(yearColumn);

                    AudioItem audioItem = new AudioItem();
                    audioItem.setId(id);
                    audioItem.setNameOrPath(name, path, id);
                    audioItem.setBucketName("audio");
                    audioItem.setModifiedDate(dateModified);
                    audioItem.setCreateDate(dateAdded);
                    audioItem.setSize(size);
                    audioItem.setDuration(duration);
                    if (artist == null) {
                        artist = "";
                    }
                    audioItem.setArtist(artist);
                    if (title == null) {
                        title = "";
                    }
                    audioItem.setTitle(title);
                    if (album == null) {
                        album = "";
                    }
                    audioItem.setAlbum(album);
                    audioItem.setTrack(track);
                    audioItem.setYear(year);

                    storageItems[i] = audioItem;
                    audioCursor.moveToNext();
                }
            }
        } catch (IllegalArgumentException e) {
            Logger.debug(logTag,"queryVideos: Some column was not available");
            throw new StorageException(StorageErrorCode.StorageNotAvailable);
        }
        audioCursor.close();
        return storageItems;
    }

    /**
     * Returns the image and video parts of one MMS message as DocumentItem2 entries with a made-up
     * file name, bucket "MMS", and zero dates and size. Example: for message 12, a part with id
     * 345 and type image/jpeg becomes "mms_att_12_345_0.jpg", the extension coming from
     * MimeTypeMap. Parts of any other type are skipped.
     */
    @Override
    public StorageItem[] getFolderItems(Context context, int messageId) throws StorageException {

        // Appending "part" to the MMS content URI reaches the table of parts for all messages; the
        // "mid=?" selection below narrows it to this message.
        final Uri MMS_ALL_PART_URI = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, "part");
        ContentResolver cr = context.getContentResolver();

        // try-with-resources closes the cursor on the empty return, the normal return and the
        // StorageException path.
        try (Cursor cur = cr.query(MMS_ALL_PART_URI, mmsColumns, "mid=?", new String[] {Integer.toString(messageId)}, null)) {

            if (cur == null || !cur.moveToFirst()) {
                Logger.info(logTag,"queryMmsAttachments: Empty query");
                return new StorageItem[0];
            }

            int idColumn = cur.getColumnIndexOrThrow(Telephony.Mms.Part._ID);
            // only verifies that the data column exists
            cur.getColumnIndexOrThrow(Telephony.Mms.Part._DATA);
            int contentTypeColumn = cur.getColumnIndexOrThrow(Telephony.Mms.Part.CONTENT_TYPE);

            int rows = cur.getCount();
            // A list is used instead of a fixed-size array because non-image and non-video parts
            // are skipped, so the result can be shorter than the row count.
            List<DocumentItem2> items = new ArrayList<DocumentItem2>();
            Logger.debug(logTag, "queryMmsAttachments: got MMS Attachments list of count=" + rows);
            if (rows > 0) {
                for (int i = 0; i < rows; i++) {
                    int id = cur.getInt(idColumn);
                    String contentType = cur.getString(contentTypeColumn);
                    // MimeTypeMap maps the part's content type to a file extension for the
                    // generated name.
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);

                    DocumentItem2 messageItem = new DocumentItem2();
                    // The prefix check ignores case, so "IMAGE/PNG" passes as well as "image/png";
                    // text and other part types are skipped.
                    if (contentType.toLowerCase().startsWith("image/") ||
                            contentType.toLowerCase().startsWith("video/"))
                    {
                        messageItem.setId(id);
                        // The name is built from the message id, the part id and a constant 0,
                        // which makes it distinct for each part of each message.
                        messageItem.setName(String.format("mms_att_%d_%d_%d.%s", messageId, id, 0, extension));
                        messageItem.setBucketName("MMS");
                        // No date or size columns are read from the part table, so these fields
                        // are set to zero.
                        messageItem.setModifiedDate(0);
                        messageItem.setCreateDate(0);
                        messageItem.setSize(0L);
                        messageItem.setMimeType(contentType);
                        items.add(messageItem);
                    }

                    cur.moveToNext();
                }
            }
            return items.toArray(new StorageItem[0]);
        } catch (IllegalArgumentException e) {
            // Reached when getColumnIndexOrThrow finds _ID, _DATA or CONTENT_TYPE missing; it is
            // logged with the exception and rethrown as StorageNotAvailable.
            Logger.error(logTag, "Some column was not available", e);
            throw new StorageException(StorageErrorCode.StorageNotAvailable);
        }
    }

    /**
     * Returns the images and videos of one bucket as a single array. Each table is queried and
     * parsed on its own, already sorted by _ID, and the merged list is then sorted again by create
     * date descending, since the two _ID orders cannot simply be joined.
     */
    @Override
    public StorageItem[] getAlbumItems(Context context, int albumId) throws StorageException {
        String selectionImages = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String selectionVideos = MediaStore.Video.Media.BUCKET_ID + " = ?";
        // The same bucket-id argument serves both queries because both selections have exactly one
        // placeholder.
        String[] selectionArgs = {Integer.toString(albumId)};
        // The images _ID constant also sorts the video query, since both tables name their id
        // column "_id".
        String sortOrder = MediaStore.Images.Media._ID + " DESC"; // newest first
        ContentResolver cr = context.getContentResolver();
        Cursor imagesCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoColumns, selectionImages,
                selectionArgs, sortOrder);
        // parsePhotos and parseVideos each close their own cursor, so no cursor stays open once
        // both lists are built.
        StorageItem[] storageImages = parsePhotos(imagesCursor);
        Cursor videosCursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, selectionVideos,
                selectionArgs, sortOrder);
        StorageItem[] storageVideos = parseVideos(videosCursor);

        // The capacity is set to the exact combined length, so filling the list never grows it.
        List<StorageItem> items = new ArrayList<>(storageImages.length+storageVideos.length);
        items.addAll(Arrays.asList(storageImages));
        // Images are appended before videos; List.sort is stable, so an image and a video with the
        // same create date keep that order after sorting.
        items.addAll(Arrays.asList(storageVideos));
        // newest first
        items.sort(MediaStoreQuery::compareDescending);
        return items.toArray(new StorageItem[0]);
    }
}
