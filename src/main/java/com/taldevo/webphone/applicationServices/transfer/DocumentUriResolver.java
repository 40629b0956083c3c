/*
 * Maps URIs from the Android media documents provider to the matching MediaStore content URI with
 * the item's numeric id appended. getUri returns null here, so subclasses supply the request
 * lookup. toCachedUri checks isStoredUri first and returns null for any other authority or for an
 * unknown type prefix.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.taldevo.log.Logger;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.services.transfer.TransferRequest;

import org.jetbrains.annotations.NotNull;

public class DocumentUriResolver implements TransferStorage {

    private static final String logTag = "UriProvider";

    private static final String volumeName = "external";

    @Override
    public Uri getUri(@NotNull TransferRequest item) throws TransferException {
        // No lookup happens at this level; ShareItemUriResolver overrides this to return a real
        // URI.
        return null;
    }

    @Override
    public Uri toCachedUri(final Uri uri) {
        Uri fileUri = null;
        if (isStoredUri(uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            // The document id is expected as "type:number", for example "image:42", which yields
            // the external Images content URI with 42 appended.
            final String[] split = docId.split(":");
            final String type = split[0];
            if ("image".equals(type)) {
                fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                fileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                fileUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("document".equals(type)) {
                fileUri = MediaStore.Files.getContentUri(volumeName);
            } else {
                String message = "ProvideFileUriFromContentProviderUri unknown type: " + type + " for uri: " + uri + ", docId: " + docId;
                Logger.w(logTag, message);
                ErrorReporter.getInstance().captureMessage(message);
            }

            if (fileUri != null) {
                // This requires a colon followed by a decimal number; Long.valueOf throws if the
                // part after the colon is not numeric.
                String _id = split[1];
                fileUri = ContentUris.withAppendedId(fileUri, Long.valueOf(_id));
            }
        }
        return fileUri;
    }

    @Override
    public boolean isStoredUri(final Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
