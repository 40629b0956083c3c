package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;

import com.taldevo.common.services.storage.errors.StorageException;

/**
 * Finds where the thumbnail of a media item is stored. An empty or null path means none is stored
 * yet.
 */
public interface ThumbnailQuery {
    String getMmsAttachmentThumbnailPath(Context context, int mmsAttachmentId);

    String getImageThumbnailPath(Context context, int imageId);

    String getVideoThumbnailPath(Context context, int videoId);

    String getAudioThumbnailPath(Context context, int musicId) throws StorageException;

    String getAlbumThumbnailPath(Context context, int albumId);
}
