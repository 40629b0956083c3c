package com.taldevo.common.services.storage.files;

import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Telephony;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.log.Logger;

public class MediaUriResolver implements UriResolver {
    public MediaUriResolver() {
    }

    @Override
    public Uri resolveUri(MediaType2 mediaType, int mediaId) {
        Uri relevantUri = null;

        switch (mediaType) {
            case PHOTO:
                relevantUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case VIDEO:
                relevantUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case AUDIO:
                relevantUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case DOCUMENT:
                relevantUri = MediaStore.Files.getContentUri("external");
                break;
            case MMS_ATTACHMENT:
                relevantUri = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, "part");
                break;
            // Any other type leaves relevantUri null, so the method returns null after logging and
            // callers must check for it.
            default:
                Logger.warn("StoragePathProvider", "getFileUrl: got incompatible mediaType: " + mediaType);
        }

        if (relevantUri != null) {
            relevantUri = Uri.withAppendedPath(relevantUri, Integer.toString(mediaId));
        }

        return relevantUri;
    }
}
