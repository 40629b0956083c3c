/*
 * Contract for getting a thumbnail URI by media type and id. A shared default helper returns a
 * named subdirectory of the app cache directory, creating it if missing.
 */
package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;
import android.net.Uri;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.MediaType2;

import java.io.File;

public interface ThumbnailProvider {
    String DIRECTORY_NAME = "thumbnails";

    Uri getThumbnail(MediaType2 mediaType, int id) throws StorageException;

    default File getThumbnailDirectory(Context context, String directoryName) {
        File thumbnailsDir = new File(context.getCacheDir(), directoryName);

        if (!thumbnailsDir.exists()) {
            // The mkdirs result is not checked; the directory is returned either way.
            thumbnailsDir.mkdirs();
        }

        return thumbnailsDir;
    }
}
