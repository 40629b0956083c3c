/*
 * Resolves a thumbnail file URI for a media type and id by dispatching to a per-type lookup.
 * Video, photo, album and MMS lookups share one pattern. Each asks the ThumbnailQuery for a path,
 * and if that gives no URI, asks the ThumbnailProvider2 creator to make one and queries again. If
 * either step fails, it throws CantGenerateThumbnail. Audio has no creation step. Photo paths also
 * pass through a rotation check, which rewrites the thumbnail into the cache directory when its
 * orientation disagrees with the original photo's.
 */
package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import com.taldevo.common.services.storage.errors.StorageErrorCode;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.Orientation2;
import com.taldevo.common.services.storage.model.PhotoItem;
import com.taldevo.common.services.storage.query.StorageQuery;
import com.taldevo.common.services.storage.utils.ContentUtils;
import com.taldevo.common.services.utils.BitmapUtils;
import com.taldevo.log.Logger;
import com.taldevo.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class MediaThumbnailProvider implements ThumbnailProvider {
    private static final String TAG = "e";
    private ThumbnailQuery thumbnailQuery;
    private StorageQuery storageQuery;
    private ThumbnailProvider2 thumbnailCreator;
    private Context context;

    public MediaThumbnailProvider(StorageQuery storageQuery,
                                  ThumbnailQuery thumbnailQuery,
                                  ThumbnailProvider2 provider,
                                  Context context) {
        this.thumbnailQuery = thumbnailQuery;
        this.thumbnailCreator = provider;
        this.storageQuery = storageQuery;
        this.context = context;
    }

    /**
     * A null URI from toFileUri is treated as no thumbnail found. A null from the creator means
     * creation failed. The creator's return value is otherwise unused, since the path is queried
     * again.
     */
    private Uri getAlbumThumbnail(int albumId) throws StorageException {
        Uri uri = FileUtils.toFileUri(thumbnailQuery.getAlbumThumbnailPath(context, albumId));
        if (uri != null) {
            return uri;
        }
        Logger.warning(TAG, "Can't find album thumbnail for id=" + albumId);

        // Try to create
        if (thumbnailCreator.createAlbumThumbnail(context, albumId) == null) {
            Logger.debug(TAG, "Couldn't create thumbnail for id=" + albumId);
            throw new StorageException(StorageErrorCode.CantGenerateThumbnail);
        }

        // Try again with the new thumbnail file
        String createdPath = thumbnailQuery.getAlbumThumbnailPath(context, albumId);
        Logger.debug(TAG, "Thumbnail created path=" + createdPath);
        uri = FileUtils.toFileUri(createdPath);

        if (uri == null) {
            throw new StorageException(StorageErrorCode.CantGenerateThumbnail);
        }
        return uri;
    }

    /**
     * No creation fallback here. A missing album art path fails at once with
     * CantGenerateThumbnail, and a missing track surfaces as FileNotFoundOnPhone from the query.
     */
    private Uri getAudioThumbnail(int musicId) throws StorageException {
        // Audio thumbnail is actually its album art
        Uri uri = FileUtils.toFileUri(thumbnailQuery.getAudioThumbnailPath(context, musicId));
        if (uri == null) {
            Logger.error(TAG, "ProvideAudioThumbnailPath: null path for album art, for song id=" + musicId);
            throw new StorageException(StorageErrorCode.CantGenerateThumbnail);
        }
        return uri;
    }

    private Uri getImageThumbnail(int imageId) throws StorageException {
        // Goes through the private getImageThumbnailPath, so both the first lookup and the retry
        // get the rotation check.
        Uri uri = FileUtils.toFileUri(getImageThumbnailPath(imageId));
        if (uri != null) {
            return uri;
        }

        Logger.warning(TAG, "Can't find image thumbnail for id=" + imageId);
        // Try to create
        if (thumbnailCreator.createImageThumbnail(context, imageId) == null) {
            Logger.debug(TAG, "Couldn't create thumbnail for id=" + imageId);
            throw new StorageException(StorageErrorCode.CantGenerateThumbnail);
        }

        // Try again with the new thumbnail file
        String createdPath = getImageThumbnailPath(imageId);
        Logger.debug(TAG, "Thumbnail created path=" + createdPath);
        uri = FileUtils.toFileUri(createdPath);

        if (uri == null) {
            throw new StorageException(StorageErrorCode.CantGenerateThumbnail);
        }
        return uri;
    }

    /**
     * The query builds the MMS path without checking the file, so whether creation runs depends
     * only on what toFileUri returns for that path.
     */
    private Uri getMmsThumbnail(int mmsAttachmentId) throws StorageException {
        Uri uri = FileUtils.toFileUri(thumbnailQuery.getMmsAttachmentThumbnailPath(context, mmsAttachmentId));

        if (uri != null) {
            return uri;
        }

        Logger.warning(TAG, "Can't find MMS attachment thumbnail for id=" + mmsAttachmentId + ", trying to create one");

        if (thumbnailCreator.createMmsAttachmentThumbnail(context, mmsAttachmentId) == null) {
            Logger.error(TAG, "Couldn't create MMS Attachment thumbnail for id=" + mmsAttachmentId);
            throw new StorageException(StorageErrorCode.CantGenerateThumbnail);
        }

        // Try again with the new thumbnail file
        String createdPath = thumbnailQuery.getMmsAttachmentThumbnailPath(context, mmsAttachmentId);

        Logger.debug(TAG, "MMS Attachment thumbnail created path=" + createdPath);
        uri = FileUtils.toFileUri(createdPath);

        if (uri == null) {
            throw new StorageException(StorageErrorCode.CantGenerateThumbnail);
        }
        return uri;
    }

    private Uri getVideoThumbnail(int videoId) throws StorageException {
        Uri uri = FileUtils.toFileUri(thumbnailQuery.getVideoThumbnailPath(context, videoId));
        if (uri != null) {
            return uri;
        }

        Logger.warning(TAG, "Can't find video thumbnail for id=" + videoId);
        // Try to create
        if (thumbnailCreator.createVideoThumbnail(context, videoId) == null) {
            Logger.debug(TAG, "Couldn't create thumbnail for id=" + videoId);
            throw new StorageException(StorageErrorCode.CantGenerateThumbnail);
        }

        // Try again with the new thumbnail file
        String createdPath = thumbnailQuery.getVideoThumbnailPath(context, videoId);
        Logger.debug(TAG, "Thumbnail created path=" + createdPath);
        uri = FileUtils.toFileUri(createdPath);

        if (uri == null) {
            throw new StorageException(StorageErrorCode.CantGenerateThumbnail);
        }
        return uri;
    }

    /**
     * Writes the rotated bitmap as <id>.png in the thumbnails cache directory and returns that
     * path. On an IOException it logs and returns the original, unrotated path.
     */
    private String saveRotatedThumbnail(Context context, String path, int id, Bitmap thumbnailBitmap, int orientation) {
        String outputPath = path;
        try {
            File thumbnailFile = new File(getThumbnailDirectory(context, DIRECTORY_NAME), id + ".png");
            BitmapUtils.INSTANCE.rotateAndSave(thumbnailFile, thumbnailBitmap, orientation);
            outputPath = thumbnailFile.getAbsolutePath();
            Logger.debug(TAG, "Successful rotated thumbnail");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(TAG, "Failed to rotate bitmap thumbnail: " + e);
        }

        return outputPath;
    }

    /**
     * Rotation is needed only when the original is portrait or landscape and the thumbnail differs
     * from it. For example, a PORTRAIT original with a LANDSCAPE thumbnail returns true, while any
     * other original orientation returns false.
     */
    private boolean isRotationRequired(Orientation2 originFileOrientation, Orientation2 thumbnailOrientation) {
        if ((originFileOrientation == Orientation2.PORTRAIT) && (thumbnailOrientation != Orientation2.PORTRAIT)) {
            return true;
        }

        if ((originFileOrientation == Orientation2.LANDSCAPE) && (thumbnailOrientation != Orientation2.LANDSCAPE)) {
            return true;
        }

        return false;
    }

    private String rotateThumbnailIfNeeded(Context context, @NotNull String thumbnailPath, int imageId) {
        try {
            // Precondition: getItemById returns a PhotoItem for an image id. Only StorageException
            // is caught here, so a failed cast propagates.
            PhotoItem item = (PhotoItem) storageQuery.getItemById(context, imageId);

            // An empty path, a missing item or an orientation of 0 returns the path unchanged,
            // with no decoding.
            if (thumbnailPath.isEmpty() || (item == null) || (item.getOrientation() == 0)) {
                return thumbnailPath;
            }

            Logger.debug(TAG, "Origin image for thumbnail has orientation: " + item.getOrientation());

            // The thumbnail is decoded so its orientation can be compared with the original
            // item's.
            Bitmap thumbnailBitmap = BitmapFactory.decodeFile(thumbnailPath);
            Orientation2 originFileOrientation = ContentUtils.getOrientation(item);
            Orientation2 thumbnailOrientation = BitmapUtils.INSTANCE.getOrientation(thumbnailBitmap);

            if (isRotationRequired(originFileOrientation, thumbnailOrientation)) {
                Logger.debug(TAG, "Thumbnail required rotate: origin image orientation: " + originFileOrientation + "thumbnail: " + thumbnailOrientation);
                // The item's stored orientation value is passed on to rotateAndSave as the
                // rotation to apply.
                return saveRotatedThumbnail(context, thumbnailPath, imageId, thumbnailBitmap, item.getOrientation());
            }
        } catch (StorageException e) {
            e.printStackTrace();
            Logger.error(TAG, "Can not get photo with id " + imageId + " error: " + e);
        }

        return thumbnailPath;
    }

    /**
     * Rotation runs only when the queried path converts to a URI. The returned path may then point
     * at the rotated copy instead of the MediaStore file.
     */
    private String getImageThumbnailPath(int imageId) {
        String path = thumbnailQuery.getImageThumbnailPath(context, imageId);

        if (FileUtils.toFileUri(path) != null) {
            path = rotateThumbnailIfNeeded(context, path, imageId);
        }

        return path;
    }

    @Override
    public Uri getThumbnail(MediaType2 mediaType, int id) throws StorageException {
        Uri uri;

        // DOCUMENT and any unlisted type return null instead of throwing, so callers must handle a
        // null URI.
        switch (mediaType) {
            case VIDEO:
                uri = getVideoThumbnail(id);
                break;
            case PHOTO:
                uri = getImageThumbnail(id);
                break;
            case ALBUM:
                uri = getAlbumThumbnail(id);
                break;
            case AUDIO:
                uri = getAudioThumbnail(id);
                break;
            case MMS_ATTACHMENT:
                uri = getMmsThumbnail(id);
                break;
            case DOCUMENT:
                Logger.warning(TAG, "mediaType of document isn't supported");
                uri = null;
                break;
            default:
                uri = null;
        }
        return uri;
    }
}
