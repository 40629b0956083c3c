/*
 * Resolves the URI for a transfer request. Thumbnail requests go to one of two thumbnail providers
 * chosen by media type, and all other requests go to the storage UriResolver. Storage failures are
 * rethrown as a TransferException carrying an error code converted from the StorageException's
 * error, so callers only need to handle the transfer exception type.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.files.UriResolver;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.thumbnails.ThumbnailProvider;
import com.taldevo.webphone.services.storage.StorageErrorCodes;
import com.taldevo.webphone.services.transfer.TransferRequest;

/**
 * Class responsible for resolving uri
 */
public class TransferUriResolver extends DocumentUriResolver {
    private UriResolver storagePathProvider;
    private ThumbnailProvider thumbnailPathProvider;
    private ThumbnailProvider videoPreviewPathProvider;

    public TransferUriResolver(UriResolver storagePathProvider,
                               ThumbnailProvider storageThumbnailPathProvider,
                               ThumbnailProvider storageVideoPreviewPathProvider) {
        this.storagePathProvider = storagePathProvider;
        this.thumbnailPathProvider = storageThumbnailPathProvider;
        this.videoPreviewPathProvider = storageVideoPreviewPathProvider;
    }

    /**
     * VIDEO_PREVIEW is the only type routed to the video preview provider; every other type uses
     * the regular thumbnail provider.
     */
    private ThumbnailProvider getPathProvider(MediaType2 type) {
        if (type == MediaType2.VIDEO_PREVIEW) {
            return this.videoPreviewPathProvider;
        }
        return this.thumbnailPathProvider;
    }


    @Override
    public Uri getUri(final TransferRequest item) throws TransferException {
        try {
            return item.isThumbnail() ? getPathProvider(item.getType()).getThumbnail(item.getType(), item.getItemId())
                    : storagePathProvider.resolveUri(item.getType(), item.getItemId());
        } catch (StorageException e) {
            throw new TransferException(StorageErrorCodes.toErrorCode(e.getError()));
        }
    }
}
