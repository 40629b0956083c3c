/*
 * Produces a thumbnail as a file URI. It asks the content resolver for a 150-pixel bitmap and
 * caches it as a PNG named after the item id in the thumbnails cache directory. For an album, it
 * uses the last item returned by the album query, resolved to a video or photo URI. A cached file
 * whose size differs from the fresh bitmap is replaced. If loading fails, photos and videos fall
 * back to their full content URI, and other types get null.
 */
package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import androidx.annotation.RequiresApi;

import com.taldevo.common.services.storage.errors.StorageErrorCode;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.files.UriResolver;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.PhotoItem;
import com.taldevo.common.services.storage.model.StorageItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.common.services.storage.query.StorageQuery;
import com.taldevo.common.services.utils.BitmapUtils;
import com.taldevo.log.Logger;
import com.taldevo.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class CachedThumbnailProvider implements ThumbnailProvider {
    private static final String TAG = CachedThumbnailProvider.class.getSimpleName();
    private static final int THUMBNAIL_SIZE_PX = 150;
    private static final Size THUMBNAIL_SIZE = new Size(THUMBNAIL_SIZE_PX, THUMBNAIL_SIZE_PX);

    private UriResolver pathProvider;
    private StorageQuery queryHandler;
    private Context context;

    public CachedThumbnailProvider(UriResolver pathProvider, StorageQuery queryHandler, Context context) {
        this.pathProvider = pathProvider;
        this.queryHandler = queryHandler;
        this.context = context;
    }

    /**
     * Throws IllegalArgument for an empty album, so the caller's single catch covers both query
     * errors and empty results.
     */
    private StorageItem getLastAlbumItem(int albumId) throws StorageException {
        // get last item inside the album
        StorageItem[] albumItems = queryHandler.getAlbumItems(context, albumId);
        if (albumItems.length == 0) {
            throw new StorageException(StorageErrorCode.IllegalArgument);
        }
        return albumItems[albumItems.length - 1];
    }

    /**
     * Returns null when the last item is neither a video nor a photo, or when the album can't be
     * read. Errors are logged, not thrown.
     */
    private Uri getAlbumLastItemUri(int albumId) {
        try {
            StorageItem lastItem = getLastAlbumItem(albumId);

            if (lastItem instanceof VideoItem) {
                return pathProvider.resolveUri(MediaType2.VIDEO, lastItem.getId());
            } else if (lastItem instanceof PhotoItem) {
                return pathProvider.resolveUri(MediaType2.PHOTO, lastItem.getId());
            } else {
                return null;
            }

        } catch (StorageException e) {
            Logger.error(TAG, "can't load last item inside album albumId=" + albumId + " " + e.getMessage());
            return null;
        }
    }

    /**
     * ContentResolver.loadThumbnail needs API level 29, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public Uri getThumbnail(MediaType2 mediaType, int id) throws StorageException {
        Uri uri;

        if (mediaType == MediaType2.ALBUM) {
            uri = getAlbumLastItemUri(id);
            // An album with no usable last item yields null before any bitmap work.
            if (uri == null) {
                return null;
            }
        } else {
            uri = pathProvider.resolveUri(mediaType, id);
        }


        try {
            Bitmap thumbnailBitmap = context.getContentResolver().loadThumbnail(uri, THUMBNAIL_SIZE, null);

            // The file name is the numeric id, e.g. id 42 gives thumbnails/42.png under the app
            // cache directory.
            File thumbnailFile = new File(getThumbnailDirectory(context, DIRECTORY_NAME), id + ".png");

            // A cached file whose size no longer matches the bitmap just loaded is removed, so the
            // next check writes it anew.
            if (thumbnailFile.exists() && !BitmapUtils.INSTANCE.isSameSize(thumbnailFile, thumbnailBitmap)) {
                thumbnailFile.delete();
            }

            // The PNG is written only when no file is present, so a matching cached file is kept
            // as is.
            if (!thumbnailFile.exists()) {
                BitmapUtils.INSTANCE.saveAsPng(thumbnailBitmap, thumbnailFile);
            }

            return FileUtils.toFileUri(thumbnailFile.getAbsolutePath());

        } catch (IOException e) {
            if (mediaType != MediaType2.PHOTO && mediaType != MediaType2.VIDEO) {
                Logger.error(TAG, "can't load thumbnail from bitmap, fallback not supported for non image/video: " + e.getMessage());
                return null;
            }

            Logger.error(TAG, "can't load thumbnail from bitmap, fallback to full image: " + e.getMessage());
            // uri here is the item's full content URI, not a thumbnail.
            return uri;
        }
    }
}
