/*
 * Builds a ShareItem from a content Uri; the second method also takes an optional MIME type to use
 * in place of detection.
 */
package com.taldevo.webphone.shareFeed.logic;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.webphone.shareFeed.model.ShareItem;

public interface ShareItemFactory {
    ShareItem createShareItemForUri(@NonNull Context context, @NonNull Uri uri);

    ShareItem createShareItem(
            @NonNull Context context,
            @NonNull Uri uri,
            @Nullable String mimeType);
}
