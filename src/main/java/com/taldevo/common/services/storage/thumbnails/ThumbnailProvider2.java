package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes a thumbnail for a media item when none is stored; each returns null when it cannot.
 */
public interface ThumbnailProvider2 {
    Bitmap createAlbumThumbnail(Context context, int albumId);

    Bitmap createImageThumbnail(Context context, int imageId);

    Bitmap createMmsAttachmentThumbnail(Context context, int mmsAttachmentId);

    Bitmap createVideoThumbnail(Context context, int videoId);
}
