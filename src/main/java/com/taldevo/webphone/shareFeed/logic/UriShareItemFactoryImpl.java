/*
 * Creates outgoing PHONE share items from a content Uri. It first tries to grant the app read
 * access to the Uri, but a failure there is only logged and reported and does not stop creation.
 * The item type comes from the given MIME type or, failing that, the resolver's. If the transfer
 * storage recognises the Uri, its cached form is stored as the item's content.
 */
package com.taldevo.webphone.shareFeed.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.transfer.TransferStorage;
import com.taldevo.webphone.reporting.ErrorReporter;
import com.taldevo.webphone.shareFeed.model.ShareItem;
import com.taldevo.webphone.shareFeed.utils.MimeTypeUtils;

public class UriShareItemFactoryImpl implements ShareItemFactory {

    private final static String TAG = "n";

    private final TransferStorage fileUriProvider;

    public UriShareItemFactoryImpl(@NonNull TransferStorage fileUriProvider) {
        this.fileUriProvider = fileUriProvider;
    }

    @Override
    public ShareItem createShareItemForUri(@NonNull Context context, @NonNull Uri uri) {
        // Passing null makes createShareItem fall back to the resolver's MIME type.
        return createShareItem(context, uri, null);
    }

    @Override
    public ShareItem createShareItem(@NonNull Context context, @NonNull Uri uri, @Nullable String mimeType) {
        // The app grants read access to its own package; any exception is logged and sent to
        // ErrorReporter, and creation continues.
        try {
            context.grantUriPermission(
                    context.getPackageName(),
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            Logger.error(TAG, "grantUriPermission fail", e);
            ErrorReporter.getInstance().captureException(e);
        }

        // use given mime type or taken from uri
        mimeType = !TextUtils.isEmpty(mimeType) ? mimeType : context.getContentResolver().getType(uri);

        // Stays FILE_GENERIC when neither the given value nor the resolver yields a MIME type.
        ShareItem.ShareItemType type = ShareItem.ShareItemType.FILE_GENERIC;

        if (mimeType != null) {
            type = MimeTypeUtils.getContentType(mimeType);
        }

        ShareItem item;

        // Stored Uris are swapped for their cached form before being kept as content; other Uris
        // are kept as given.
        if (fileUriProvider.isStoredUri(uri)) {
            Uri storedUri = fileUriProvider.toCachedUri(uri);
            item = new ShareItem(type, ShareItem.ShareItemSource.PHONE, storedUri.toString());
        } else {
            item = new ShareItem(type, ShareItem.ShareItemSource.PHONE, uri.toString());
        }

        return item;
    }
}
