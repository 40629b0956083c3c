/*
 * Maps a media type and numeric id to a content URI.
 */
package com.taldevo.common.services.storage.files;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;

public interface UriResolver {
    Uri resolveUri(MediaType2 mediaType, int id);
}
