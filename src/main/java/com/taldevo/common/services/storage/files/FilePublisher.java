/*
 * Contract for exposing the media behind a content URI as a file and reporting the resulting URI
 * through a callback.
 */
package com.taldevo.common.services.storage.files;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;

public interface FilePublisher {
    interface PublishCallback {
        void onPublished(Uri mediaUri);
    }

    void publish(Uri mediaContentUri, MediaType2 mediaType, PublishCallback onFilePublishedListener);
}
