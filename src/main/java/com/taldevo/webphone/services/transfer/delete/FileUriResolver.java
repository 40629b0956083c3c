/*
 * Maps a nullable media type and item id to a URI. It may return null when no URI can be resolved.
 */
package com.taldevo.webphone.services.transfer.delete;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;


public interface FileUriResolver {
    @org.jetbrains.annotations.Nullable
    Uri resolveUri(@org.jetbrains.annotations.Nullable MediaType2 type, @org.jetbrains.annotations.Nullable String itemId);
}
