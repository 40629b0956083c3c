/*
 * Publishes media by copying a content URI into the directory for its type on a new background
 * thread. It returns a FileProvider URI for the copy and asks the media scanner to index it.
 * Failures and successes both reach the optional callback, which runs on that background thread.
 */
package com.taldevo.common.services.storage.files;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.taldevo.common.services.storage.directory.DirectoryProvider;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.log.Logger;
import com.taldevo.utils.FileUtils;

import java.io.File;

public class MediaFilePublisher implements FilePublisher {
    private static final String TAG = "h";
    private Context context;
    private DirectoryProvider directoryProvider;

    public MediaFilePublisher(Context context, DirectoryProvider directoryProvider) {
        this.context = context;
        this.directoryProvider = directoryProvider;
    }

    private void exportFile(MediaType2 mediaType, Uri mediaContentUri,
                            PublishCallback onFilePublishedListener) {
        // A null result means the copy failed; the callback then receives null, so callers must
        // handle a null URI.
        File exportedFile = FileUtils.copyUriToDir(mediaContentUri, this.directoryProvider.getDirectoryFor(mediaType),
                this.context, false);
        if (exportedFile == null) {
            Logger.error(TAG, "cant export media: " + mediaContentUri);
            if (onFilePublishedListener != null) {
                onFilePublishedListener.onPublished(null);
            }
            return;
        }
        // The authority is the package name plus ".fileprovider", which must match a FileProvider
        // declared by the app. The file must also lie under one of that provider's configured
        // paths, or getUriForFile throws.
        Uri fileProviderUri = FileProvider.getUriForFile(this.context,
                this.context.getPackageName() + ".fileprovider",
                exportedFile);

        // scanFile returns immediately, so the callback below can fire before the scanner has
        // indexed the file.
        scanFile(exportedFile.getAbsolutePath());
        if (onFilePublishedListener != null) {
            onFilePublishedListener.onPublished(fileProviderUri);
        }
    }

    private static void logScanResult(String s, Uri uri) {
        Logger.debug(TAG, "file " + Logger.sanitize(s) + " was scanned successfully: " + uri);
    }

    /**
     * The scan completion is only logged; no mime type is passed, so the scanner infers it from
     * the file.
     */
    private void scanFile(String path) {
        MediaScannerConnection.scanFile(this.context, new String[]{
                path}, null, (scannedPath, uri) -> logScanResult(scannedPath, uri));
    }

    /**
     * Each call starts its own thread, so concurrent publishes run in parallel and the callback
     * never runs on the caller's thread.
     */
    @Override
    public void publish(Uri mediaContentUri,
                        MediaType2 mediaType,
                        PublishCallback onFilePublishedListener) {
        (new Thread(() -> this.exportFile(mediaType, mediaContentUri, onFilePublishedListener))).start();
    }
}
