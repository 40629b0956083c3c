/*
 * Resolves a media item's URI for deletion. It wraps the type and id in a non-thumbnail Media
 * TransferRequest and asks the TransferStorage. Any failure is logged and becomes a null result
 * instead of an exception.
 */
package com.taldevo.webphone.services.transfer.delete;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.transfer.TransferException;
import com.taldevo.webphone.applicationServices.transfer.TransferStorage;
import com.taldevo.webphone.services.transfer.TransferRequest;
import com.taldevo.webphone.services.transfer.TransferType;

public class DeleteFileHandler implements FileUriResolver {
    private static final String TAG = "DeleteFileHandler";

    private final TransferStorage provider;

    public DeleteFileHandler(TransferStorage provider) {
        this.provider = provider;
    }

    @Override
    public Uri resolveUri(MediaType2 type, String fileId) {
        // Stays null whenever parsing or lookup fails, and that null is what callers receive.
        Uri uri = null;
        try {
            // The TransferRequest constructor parses fileId, so a non-numeric id reaches the
            // NumberFormatException catch before the provider is called.
            uri = provider.getUri(new TransferRequest(type, fileId, false, TransferType.Media));
            // A null from the provider is only logged; it is still returned, not treated as an
            // error.
            if (uri == null) {
                Logger.warning(TAG, "DeleteFileHandler failed uri = null for fileId " + fileId + "and media type: " +
                    type);
            }
            Logger.debug(TAG, "uri to delete: " + uri);
        } catch (TransferException e) {
            Logger.warning(TAG, "DeleteFileHandler failed to get uri from fileId " + fileId + "and media type: " +
                type);
        } catch (NumberFormatException e) {
            Logger.warning(TAG, "DeleteFileHandler failed to parse fileId " + fileId + "and media type: " +
                type);
        }

        return uri;
    }
}
