/*
 * Finds thumbnail file paths for each media kind. Photo and video paths come from the MediaStore
 * thumbnail tables, keyed by the media id. Audio uses the album art path of the track's album. An
 * album uses the thumbnail of its last item. An MMS attachment path is built in an app-private
 * directory without checking that the file exists. Photo and video lookups return an empty string
 * when no row is found, while the audio and album lookups can return null.
 */
package com.taldevo.common.services.storage.thumbnails;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.taldevo.common.services.storage.errors.StorageErrorCode;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.PhotoItem;
import com.taldevo.common.services.storage.model.StorageItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.common.services.storage.query.StorageQuery;
import com.taldevo.log.Logger;

public class MediaStoreThumbnailQuery implements ThumbnailQuery {

    private static final String TAG = "StorageThumbnailQuery";
    private static final String MMS_THUMB_PREFIX = "thumb_mms_";
    private static final String JPEG_EXTENSION = "jpeg";
    private static final String MMS_THUMBNAIL_DIR = "MMS_ATTACHMENTS_THUMBNAILS";

    private StorageQuery queryHandler;

    public MediaStoreThumbnailQuery(StorageQuery queryHandler) {
        this.queryHandler = queryHandler;
    }

    @Override
    public String getMmsAttachmentThumbnailPath(Context context, int mmsAttachmentId) {
        // Example: attachment id 7 gives <private dir>/thumb_mms_7.jpeg. getDir returns the
        // private directory, creating it if needed.
        return String.format("%s/%s%d.%s", context.getDir(MMS_THUMBNAIL_DIR, Context.MODE_PRIVATE).getAbsolutePath(), MMS_THUMB_PREFIX, mmsAttachmentId, JPEG_EXTENSION);
    }


    @Override
    public String getImageThumbnailPath(Context context, int imageId) {
        String thumbnailPath = "";
        // try-with-resources closes the cursor. query may return null, which the check below
        // handles.
        try (Cursor cursor = queryImageThumbnails(context.getContentResolver(), imageId)) {
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is used when several thumbnails exist for one image.
                cursor.moveToFirst();
                // getColumnIndexOrThrow throws IllegalArgumentException if DATA is absent from the
                // cursor.
                thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
            }
        }

        return thumbnailPath;
    }

    private Cursor queryImageThumbnails(ContentResolver contentResolver, long imageId) {
        String[] imageThumbnailProjection = new String[] {
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.DATA,
        };

        // Selects rows whose IMAGE_ID equals the given id, e.g. image_id=42.
        String imageThumbnailSelection = MediaStore.Images.Thumbnails.IMAGE_ID + "=" + imageId;

        return contentResolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                imageThumbnailProjection,
                imageThumbnailSelection,
                null, null);
    }

    @Override
    public String getVideoThumbnailPath(Context context, int videoId) {
        String thumbnailPath = "";

        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA},
                MediaStore.Video.Thumbnails.VIDEO_ID + " = " + videoId,
                null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // getColumnIndex returns -1 rather than throwing when the column is absent.
                thumbnailPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            }
        }

        return thumbnailPath;
    }

    @Override
    public String getAudioThumbnailPath(Context context, int musicId) throws StorageException {
        String[] trackProjection = new String[] {MediaStore.Audio.Media.ALBUM_ID};

        String selection = MediaStore.Audio.Media._ID + " = ?";
        String[] selectionArgs = new String[]{Integer.toString(musicId)};

        try (Cursor trackCursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                trackProjection,
                selection,
                selectionArgs,
                BaseColumns._ID + " DESC")) {

            // moveToFirst is false for an empty result, so a missing track throws
            // FileNotFoundOnPhone rather than returning null.
            if ((trackCursor != null) && (trackCursor.moveToFirst())) {
                // The track's ALBUM_ID links it to a row in the Albums table, whose ALBUM_ART
                // column holds the art file path.
                long albumId = trackCursor.getLong(trackCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                try (Cursor albumCursor = context.getContentResolver().query(
                        MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        new String[] {
                                BaseColumns._ID,
                                MediaStore.Audio.AlbumColumns.ALBUM_ART },
                        BaseColumns._ID + " = ?",
                        new String[]{ String.valueOf(albumId) },
                        null)) {

                    if ((albumCursor != null) && (albumCursor.moveToFirst())) {
                        return albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART));
                    }

                    // A track whose album row is missing only logs and falls through to return
                    // null.
                    Logger.error(TAG, "getAudioThumbnailById: Empty query for album");
                }
            } else {
                Logger.error(TAG, "getAudioThumbnailById: Empty query for audio track");
                throw new StorageException(StorageErrorCode.FileNotFoundOnPhone);
            }
        }
        return null;
    }

    @Override
    public String getAlbumThumbnailPath(Context context, int albumId) {
        try {

            // The last element of the album query stands for the whole album, as in
            // CachedThumbnailProvider.
            StorageItem[] albumItems = queryHandler.getAlbumItems(context, albumId);
            if (albumItems.length == 0) {
                // Thrown only to reach the catch below, which prints it and returns null.
                throw new StorageException(StorageErrorCode.IllegalArgument);
            }
            StorageItem lastAlbumItem = albumItems[albumItems.length - 1];

            if (lastAlbumItem instanceof VideoItem) {
                // A video or photo delegates to the matching lookup, so an item without a
                // thumbnail row yields an empty string rather than null.
                return getVideoThumbnailPath(context, lastAlbumItem.getId());
            } else if (lastAlbumItem instanceof PhotoItem) {
                return getImageThumbnailPath(context, lastAlbumItem.getId());
            }

        } catch (StorageException e) {
            e.printStackTrace();
        }
        return null;

    }

}
