package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.webkit.MimeTypeMap;

import com.taldevo.common.services.storage.StorageFactory;
import com.taldevo.common.services.storage.errors.StorageErrorCode;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.StorageItem;
import com.taldevo.common.services.storage.model.PhotoItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.common.services.storage.query.StorageQuery;
import com.taldevo.common.services.storage.utils.ContentUtils;
import com.taldevo.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ThumbnailProvider for android content like MMS, Videos,Images etc...
 */
public class ContentThumbnailProvider implements ThumbnailProvider2 {
    /**
     * Thumbnails are center-cropped to a 160 x 160 square by ThumbnailUtils.extractThumbnail.
     */
    private static final int thumbnailWidth = 160;
    private static final int thumbnailHeight = 160;
    private static final String TAG = MediaThumbnailProvider.class.getSimpleName();

    private static final int jpegQuality = 90;

    /**
     * Prefixes keep the trailing slash, so "image/png" matches "image/" but a type like
     * "imagex/..." does not.
     */
    private static final String imageMimePrefix = toMajorTypePrefix("image");
    private static final String videoMimePrefix = toMajorTypePrefix("video");
    private ContentUtils contentUtils = new ContentUtils();
    private StorageQuery queryHandler;

    public ContentThumbnailProvider(StorageQuery queryHandler) {
        this.queryHandler = queryHandler;
    }

    /**
     * gets frame for video.
     *
     * @param context  - caller context
     * @param inStream - video stream
     * @param mimeType - mimeType for video.
     * @return Bitmap for single video frame.
     * @throws IOException if the video cannot be copied to a temporary file
     */
    private Bitmap extractVideoFrame(Context context, InputStream inStream, String mimeType) throws IOException {

        // ThumbnailUtils.createVideoThumbnail takes a file path, not a stream, so the video is
        // copied into a temp file in the cache directory first.
        File inFile = null;
        try {
            inFile = File.createTempFile("tempVideo", MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType), context.getCacheDir());
            byte[] buf = new byte[65536];
            try (FileOutputStream outputStream = new FileOutputStream(inFile)) {
                // Copies in 64 KiB chunks until read returns end of stream (-1); a zero-length
                // read also ends the loop.
                for (int len; ((len = inStream.read(buf)) > 0); ) {
                    outputStream.write(buf, 0, len);
                }
                outputStream.flush();
            }

            // The temp file is removed once the frame is taken; the result may be null if no frame
            // can be extracted.
            return ThumbnailUtils.createVideoThumbnail(inFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (IOException e) {
            Logger.error(TAG, "getVideoThumbnail(): IOException has been thrown " + e.getMessage(), e);
            throw e;
        } finally {
            if (inFile != null) {
                inFile.delete();
            }
        }
    }

    /**
     * @param mimeType
     * @return true iff the given MIME type is supported for MMS images.
     */
    private static boolean isImageMime(String mimeType) {
        return hasMajorType(mimeType, imageMimePrefix);
    }

    /**
     * Comparison is case-insensitive on the MIME type; mimeType must not be null.
     */
    private static boolean hasMajorType(String mimeType, String majorTypePrefix) {
        return mimeType.toLowerCase().startsWith(majorTypePrefix);
    }

    private static boolean isVideoMime(String mimeType) {
        return hasMajorType(mimeType, videoMimePrefix);
    }

    /**
     * Normalizes to a lower-case "major/" prefix, e.g. "Video" -> "video/" and "image/" stays
     * "image/".
     */
    private static String toMajorTypePrefix(String majorType) {
        String str = (!majorType.endsWith("/")) ? majorType + "/" : majorType;
        return str.toLowerCase();
    }

    /**
     * Tries to get thumbnail bitmaps for the latest media item in the album.
     *
     * @param context - caller context.
     * @param albumId - photo/video album id.
     * @return thumbnail for the latest album item, null if album is empty.
     */
    @Override
    public Bitmap createAlbumThumbnail(Context context, int albumId) {

        try {
            StorageItem[] photos = queryHandler.getAlbumItems(context, albumId);
            // An empty album is reported through the exception below, which is caught, so the
            // caller gets null.
            if (photos.length == 0) {
                throw new StorageException(StorageErrorCode.IllegalArgument);
            }

            // The last element of the query result is treated as the latest item.
            StorageItem latestItem = photos[photos.length - 1];
            // Items that are neither VideoItem nor PhotoItem fall through and yield null.
            if (latestItem instanceof VideoItem) {
                return createVideoThumbnail(context, latestItem.getId());
            } else if (latestItem instanceof PhotoItem) {
                return createImageThumbnail(context, latestItem.getId());
            }
        } catch (StorageException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Get MMS attachment thumbnail. The thumbnail is also stored to disk.
     *
     * @param context        - caller context.
     * @param mmsPartUriPath - Unique ID of MMS attachment.
     * @return MMS attachment thumbnail
     */
    @Override
    public Bitmap createMmsAttachmentThumbnail(Context context, int mmsPartUriPath) {
        Logger.debug(TAG, "Creating MMS attachment thumbnail for attachment id=" + mmsPartUriPath);
        // The attachment is read as MMS part "part/<id>" under the MMS content URI.
        Uri partUri = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, "part/" + mmsPartUriPath);

        Bitmap thumbnailBitmap;
        try (InputStream inStream = context.getContentResolver().openInputStream(partUri)) {
            Bitmap sourceBitmap;
            String mimeType = contentUtils.getMimeType(context, partUri);
            // The MIME type picks the decoder; without it the part cannot be handled.
            if (mimeType == null) {
                Logger.warn(TAG, "createMmsAttachmentThumbnail(): Failed to get mimeType from part URI: " + partUri);
                return null;
            }

            if (isImageMime(mimeType)) {
                // decodeStream returns null for undecodable data; the null check after the try
                // catches that case.
                sourceBitmap = BitmapFactory.decodeStream(inStream);
            } else if (isVideoMime(mimeType)) {
                sourceBitmap = extractVideoFrame(context, inStream, mimeType);
            } else {
                Logger.warn(TAG, "createMmsAttachmentThumbnail(): Unsuported mimeType: " + mimeType + " of part URI " + partUri);
                return null;
            }
            // Extract a centered sub-image from the bitmap.
            thumbnailBitmap = ThumbnailUtils.extractThumbnail(sourceBitmap, thumbnailWidth, thumbnailHeight);
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "createMmsAttachmentThumbnail(): FileNotFoundException has been thrown " + e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Logger.error(TAG, "createMmsAttachmentThumbnail(): IOException has been thrown " + e.getMessage(), e);
            return null;
        }
        // A null source bitmap makes extractThumbnail return null as well, so decode failures end
        // up here.
        if (thumbnailBitmap == null) {
            Logger.warn(TAG, "createMmsAttachmentThumbnail(): null thumbnail bitmap");
            return null;
        }

        // Write thumbnail bitmap to disk in Jpeg format.
        String thumbnailPath =
                StorageFactory.createThumbnailCache().getMmsAttachmentThumbnailPath(context, mmsPartUriPath);
        // The thumbnail is cached under a path keyed by the part id; if the write fails, null is
        // returned even though the bitmap was built.
        try (FileOutputStream outputStream = new FileOutputStream(thumbnailPath)) {
            thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream);
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "createMmsAttachmentThumbnail(): FileNotFoundException has been thrown " + e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Logger.error(TAG, "createMmsAttachmentThumbnail(): IOException has been thrown " + e.getMessage(), e);
            return null;
        }

        return thumbnailBitmap;
    }

    /**
     * Get bitmap from the OS for an existing video.
     *
     * @param context - caller context.
     * @param videoId - video id.
     * @return thumbnail bitmap.
     */
    @Override
    public Bitmap createVideoThumbnail(Context context, int videoId) {
        Logger.debug(TAG, "Creating video thumbnail for id=" + videoId);

        // The OS thumbnail is fetched at MINI_KIND size; the result can be null if the id has no
        // thumbnail.
        Bitmap thmb = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Images.Thumbnails.MINI_KIND, new BitmapFactory.Options());

        return thmb;
    }

    /**
     * Get bitmap from the OS for an existing image.
     *
     * @param context - caller context.
     * @param imageId - image id.
     * @return thumbnail bitmap.
     */
    @Override
    public Bitmap createImageThumbnail(Context context, int imageId) {
        Logger.debug(TAG, "Creating image thumbnail for id=" + imageId);
        return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                imageId, MediaStore.Images.Thumbnails.MINI_KIND, new BitmapFactory.Options());
    }
}
