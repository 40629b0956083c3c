/*
 * Assembles the TransferStorage used for transfers from a TransferUriResolver over the storage
 * file repository and thumbnail sources and a ShareItemUriResolver over the share feed repository,
 * combined in a TransferUriResolver2.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.Context;

import com.taldevo.common.services.storage.StorageFactory;
import com.taldevo.common.services.storage.thumbnails.ThumbnailProvider;
import com.taldevo.webphone.shareFeed.ShareFeedFactory;

public class TransferFactory {

    public static TransferStorage createUriResolver(final Context context) {
        ThumbnailProvider thumbnailProvider = StorageFactory.createThumbnailProvider(context);
        // The thumbnail loader fills the video preview slot, so it serves VIDEO_PREVIEW requests,
        // while the thumbnail provider serves every other thumbnail type.
        TransferUriResolver transferUriResolver = new TransferUriResolver(StorageFactory.createFileRepository(),
                thumbnailProvider,
                StorageFactory.createThumbnailLoader(context));

        ShareItemUriResolver shareItemUriResolver = new ShareItemUriResolver(ShareFeedFactory.INSTANCE.createFeedRepository());

        return new TransferUriResolver2(shareItemUriResolver, transferUriResolver);
    }
}
