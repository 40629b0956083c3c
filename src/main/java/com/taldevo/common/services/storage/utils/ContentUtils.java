package com.taldevo.common.services.storage.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.RequiresApi;

import com.taldevo.common.services.storage.model.Orientation2;
import com.taldevo.common.services.storage.model.PhotoItem;
import com.taldevo.common.services.storage.model.StorageItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.log.Logger;

import java.io.File;

/**
 * Utility class for general services related to resolving items in Android ContentResolver.
 */
public class ContentUtils {
    public static final String TAG = "ContentUtils";

    /**
     * Get {@link Orientation2} of the supplied video / photo descriptor.
     * Uses height / width of the items, depending on the item type.
     *
     * @param descriptor - file descriptor.
     * @return orientation.
     */
    public static Orientation2 getOrientation(StorageItem descriptor) {
        int width = 0, height = 0;
        if (descriptor instanceof VideoItem) {
            VideoItem videoDescriptor = (VideoItem) descriptor;
            width = videoDescriptor.getWidth();
            height = videoDescriptor.getHeight();
        } else if (descriptor instanceof PhotoItem) {
            PhotoItem photoDescriptor = (PhotoItem) descriptor;
            // EXIF-style rotations of 90 or 270 degrees swap width and height; 0 and 180 keep
            // them.
            boolean rotate = photoDescriptor.getOrientation() % 180 != 0;
            width = rotate ? photoDescriptor.getHeight() : photoDescriptor.getWidth();
            height = rotate ? photoDescriptor.getWidth() : photoDescriptor.getHeight();
        }

        // A square item counts as portrait.
        Orientation2 orientation = width > height ? Orientation2.LANDSCAPE : Orientation2.PORTRAIT;
        return orientation;
    }

    /**
     * Returns whether the uri is pending (Android 10 scoped storage).
     *
     * @param context - app context.
     * @param uri     - sourceUri to check
     * @return true iff the given uri is pending (Android 10 - scope storage)
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isPending(Context context, Uri uri) {
        final ContentResolver resolver = context.getContentResolver();

        boolean pending = false;
        // is_pending is a sign to Android Q scoped storage data. that data isn't visible to external apps
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null) {
                // An empty result set also yields false.
                if (cursor.moveToFirst()) {
                    int pendingIndex = cursor.getColumnIndex(MediaStore.MediaColumns.IS_PENDING);
                    pending = cursor.getInt(pendingIndex) == 1;
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "pending: failed query uri: " + uri);
        }
        return pending;
    }

    /**
     * Get MIME type for the given {@link Uri}
     *
     * @param context - caller context
     * @param uri     - sourceUri to get MIME
     * @return source MIME type, null for unsupported schemes.
     */

    public String getMimeType(Context context, Uri uri) {
        String mimeType = null;
        // "content" URIs ask the ContentResolver; "file" URIs are resolved from the lower-cased
        // file extension; any other scheme returns null.
        if ("content".equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else if ("file".equals(uri.getScheme())) {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }

        return mimeType;
    }

    /**
     * Get Display name for the given {@link Uri}
     *
     * @param context - caller context
     * @param uri     - sourceUri to get the display name of
     * @return display name
     */

    public String getDisplayName(Context context, Uri uri) {
        String name = null;

        if ("content".equals(uri.getScheme())) {
            try {
                // Both columns are requested so the DATA path can serve as a fallback when
                // DISPLAY_NAME is absent or empty.
                try (Cursor cursor = context.getContentResolver().query(uri
                        , new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (displayNameIndex != -1) {
                            name = cursor.getString(displayNameIndex);
                        }

                        // A column that is not in the result has index -1 and is skipped rather
                        // than read.
                        if (TextUtils.isEmpty(name)) { // fallback to the file name of the data path.
                            int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                            if (dataIndex != -1) {
                                final String fullPathName = cursor.getString(dataIndex);
                                name = new File(fullPathName).getName();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.warn(TAG, "error: " + e.getMessage());
            }
        }

        // Last resort for any scheme: the final segment of the URI path. Returns null if every
        // source is empty.
        if ((TextUtils.isEmpty(name) && !TextUtils.isEmpty(uri.getPath()))
        ) {
            name = new File(uri.getPath()).getName();
        }

        return name;
    }
}
