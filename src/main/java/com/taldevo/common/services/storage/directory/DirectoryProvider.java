/*
 * Supplies a root directory and a directory for each media type; MediaFilePublisher copies
 * exported files into the latter.
 */
package com.taldevo.common.services.storage.directory;

import com.taldevo.common.services.storage.model.MediaType2;

import java.io.File;

public interface DirectoryProvider {
    File getRootDirectory();

    File getDirectoryFor(MediaType2 mediaType);
}
