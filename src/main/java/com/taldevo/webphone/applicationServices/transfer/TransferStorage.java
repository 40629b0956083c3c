/*
 * Resolves a TransferRequest to a Uri, throwing TransferException when it cannot, and converts or
 * checks URIs for their cached and stored forms.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.webphone.services.transfer.TransferRequest;

import org.jetbrains.annotations.NotNull;

public interface TransferStorage {
    Uri getUri(@NotNull TransferRequest item) throws TransferException;
    Uri toCachedUri(Uri uri);
    boolean isStoredUri(Uri uri);
}
